/*
 * Checks that DataManager stores and returns rows through the same URL paths the app uses, with
 * the path choosing the table and the second query argument filtering by ssid. setUp puts a new
 * userid in shared preferences before DataManager.getInstance() is called, so each test starts
 * with no rows from earlier tests. The tests add a blood pressure row, read it, replace it with a
 * server download, and delete it. They also check the upload queue, doctor links whose keys share
 * a prefix, and an ECG update that must land on the existing row.
 */
package com.vellemex.ecgapplication.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatient;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.greendb3.UploadData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rows written through DataManager the way the measurement screens write them, read back with the
 * queries the history screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * These paths are keys to DataManager. ADD_NIBP is used when writing, and the two list paths
     * are used for reading and saving downloads. queryAll(NIBP_LIST, ...) returns SSNibpData rows
     * and queryAll(ECG_LIST, ...) returns EcgData rows.
     */
    private static final String ADD_NIBP = "/api/v2/user/add_ss_nibp_data";
    private static final String NIBP_LIST = "/api/v2/user/get_ss_nibp_data_list";
    private static final String ECG_LIST = "/api/v2/user/get_ecg_data_list";

    private DataManager dm;

    @Before
    public void setUp() {
        // A database file of its own for each test.
        ECGApplication.getSpUtils().putString("userid", "u" + System.nanoTime());
        // The userid must already be set when this runs, because it is what separates one test's
        // data from the next.
        dm = DataManager.getInstance();
    }

    @Test
    public void bloodPressureRecordIsReadBackUpdatedByDownloadAndDeleted() throws Exception {
        SSNibpData row = new SSNibpData();
        row.setSsid("s1");
        row.setUserid("u1");
        row.setTimestamp("1700000000000");
        row.setData("{\"ssid\":\"s1\",\"timestamp\":\"1700000000000\",\"systolic\":\"120\"}");
        // The key is ssid followed by timestamp: "s1" + "1700000000000" gives "s11700000000000".
        row.setSsidtimestamp(row.getSsid() + row.getTimestamp());
        // The last flag controls queuing for upload. It is false here, and the next test sets it
        // to true.
        dm.addOne(ADD_NIBP, row, true, false);

        List<SSNibpData> list = dm.queryAll(NIBP_LIST, "s1");
        assertEquals(1, list.size());
        assertEquals(row.getData(), list.get(0).getData());
        // The ssid argument filters the rows, so s1's row is not returned for "s2".
        assertTrue(dm.<SSNibpData>queryAll(NIBP_LIST, "s2").isEmpty());

        // The same record coming back from the server replaces the local row, it is not added twice.
        JSONObject item = new JSONObject().put("ssid", "s1").put("userid", "u1")
                .put("timestamp", "1700000000000").put("systolic", "125");
        dm.saveList(NIBP_LIST, new JSONArray().put(item), false);
        list = dm.queryAll(NIBP_LIST, "s1");
        assertEquals(1, list.size());
        assertEquals("125", new JSONObject(list.get(0).getData()).getString("systolic"));

        // The row passed here is the one just read back, the row that replaced the original.
        dm.deleteOne(NIBP_LIST, list.get(0), false, false);
        assertTrue(dm.<SSNibpData>queryAll(NIBP_LIST, "s1").isEmpty());
    }

    @Test
    public void uploadFlagQueuesTheEntityData() {
        SSNibpData row = new SSNibpData();
        row.setSsid("s1");
        row.setTimestamp("1700000000001");
        row.setData("{\"ssid\":\"s1\",\"systolic\":\"118\"}");
        // No userid or ssidtimestamp is set, because only the queue entry is checked. It must
        // carry the add path and the row's data unchanged.
        dm.addOne(ADD_NIBP, row, false, true);

        // "queryUpload" names a query rather than an API path. With no filter it returns the whole
        // queue, which holds only this entry in the fresh database, so the expected size is 1.
        List<UploadData> queue = dm.queryAll("queryUpload");
        assertEquals(1, queue.size());
        assertEquals(ADD_NIBP, queue.get(0).getUrl());
        assertEquals(row.getData(), queue.get(0).getData());
    }

    @Test
    public void doctorSignRowsOfTwoPersonsStayApart() throws Exception {
        // s1's key d1001s1 is contained in d1001s100005; each keeps its own row
        String url = "/api/v2/user/get_ss_doctor_list";
        // The longer key, "d1001s100005", is written first. If the second write matched it by
        // prefix, it would overwrite that row and leave one row instead of two.
        dm.updateOne(url, new JSONObject().put("doctorid", "d1001").put("ssid", "s100005").toString(), false, false);
        dm.updateOne(url, new JSONObject().put("doctorid", "d1001").put("ssid", "s1").toString(), false, false);
        assertEquals(2, dm.<DoctorPatient>queryAll(url).size());
        // The lookup key is doctorid + ssid. An exact match must return s1's row, not s100005's.
        assertEquals("s1", dm.<DoctorPatient>queryOne(url, "d1001s1").getSsid());
    }

    @Test
    public void ecgUpdateKeepsUserAndSsidApart() {
        EcgData row = new EcgData();
        row.setSsid("s1");
        row.setUserid("u1");
        row.setTimestamp("1700000000002");
        row.setChecktime("1700000000002");
        // The literal is ssid + timestamp, "s1" + "1700000000002".
        row.setSsidtimestamp("s11700000000002");
        row.setData("{}");
        dm.addOne("/api/v2/user/add_ecg_data", row, false, false);

        // The update has no checktime or ssidtimestamp. It must still find the row added above by
        // user, ssid and timestamp, so the list holds one row with userid u1 kept and ecgdataid
        // set to e9.
        EcgData changed = new EcgData();
        changed.setSsid("s1");
        changed.setUserid("u1");
        changed.setTimestamp("1700000000002");
        changed.setEcgdataid("e9");
        changed.setData("{\"ecgdataid\":\"e9\"}");
        dm.updateOne("/api/v2/user/update_ecg_data", changed, false, false);

        List<EcgData> list = dm.queryAll(ECG_LIST, "s1");
        assertEquals(1, list.size());
        assertEquals("u1", list.get(0).getUserid());
        assertEquals("e9", list.get(0).getEcgdataid());
    }
}
