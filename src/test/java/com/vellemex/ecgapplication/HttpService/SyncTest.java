/*
 * Runs the upload and download sync tasks directly against BackendServer. Each test logs in a new
 * account, so rows and server items are separated by userid. It first stops the app's own login
 * sync and waits for its upload sync to end, so only the task the test runs touches the queues.
 * Rows are queued through DataManager.addOne, and UploadSyncTask.runTask sends them and reports
 * TaskCodeSuccess or TaskCodeStop. The tests then compare the server store with the local
 * queryUpload and queryDownload queues.
 */
package com.vellemex.ecgapplication.HttpService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DataDownloadSyncTask;
import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTaskCode;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncService;
import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncTask;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceUtil;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.app.ECGFile;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.greendb3.UploadData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The upload and download queues against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Request paths, used both as DataManager keys and as server endpoints.
     */
    private static final String ADD_PROFILE = "/api/v2/user/add_ss_profile";
    private static final String ADD_NIBP = "/api/v2/user/add_ss_nibp_data";
    private static final String NIBP_LIST = "/api/v2/user/get_ss_nibp_data_list";

    /**
     * Shared by all tests; restored after any test points the static setting elsewhere.
     */
    private static String baseUrl;
    /**
     * The account logged in for the current test.
     */
    private String userid;

    /** Left running: userids start again at 1 on a new server, and each names a database file. */
    @BeforeClass
    public static void startServer() {
        baseUrl = BackendServer.start();
    }

    @Before
    public void logIn() throws Exception {
        // A login by an earlier test leaves the app's own upload and download sync running.
        LoginSyncService.instance().stopLoginSyncService();
        // No time limit: the wait ends only when the upload sync reports it has stopped.
        while (UploadSyncService.instance().isRunning()) {
            Thread.sleep(20);
        }
        IkEcgHttpConfig.baseUrl_config = baseUrl;
        // A new phone per test gives a new userid, keeping each test's server items and database
        // file apart.
        userid = ServerLogin.signUpAndLogIn(ServerLogin.newPhone(), "secret1");
    }

    @Test
    public void rowsMarkedForUploadReachTheServerAndLeaveTheQueue() throws Exception {
        addProfile("s1");
        // nibp only builds the row; addOne with these flags puts it on the upload queue, as the
        // queryUpload check shows.
        DataManager.getInstance().addOne(ADD_NIBP, nibp("s1", "1700000000000", "121"), false, true);

        // Both queued rows, profile then reading, go up in one run.
        assertEquals(ServiceTaskCode.TaskCodeSuccess, new UploadSyncTask().runTask());

        List<com.google.gson.JsonObject> onServer = BackendServer.store().items(userid, "ss_nibp");
        assertEquals(1, onServer.size());
        // The server keeps systolic as the string sent.
        assertEquals("121", onServer.get(0).get("systolic").getAsString());
        assertTrue(DataManager.getInstance().<UploadData>queryAll("queryUpload").isEmpty());
    }

    @Test
    public void aRowIsKeptWhileTheServerCannotBeReached() throws Exception {
        addProfile("s1");
        int closed;
        // Port 0 lets the system pick a free port; the socket closes at the end of the block,
        // leaving a port with nothing listening.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        IkEcgHttpConfig.baseUrl_config = "http://127.0.0.1:" + closed;
        // With the server unreachable, the run stops and the profile row stays queued.
        assertEquals(ServiceTaskCode.TaskCodeStop, new UploadSyncTask().runTask());
        assertEquals(1, DataManager.getInstance().<UploadData>queryAll("queryUpload").size());

        IkEcgHttpConfig.baseUrl_config = baseUrl;
        // Once the real URL is back, the same row is sent and leaves the queue.
        assertEquals(ServiceTaskCode.TaskCodeSuccess, new UploadSyncTask().runTask());
        assertEquals(1, BackendServer.store().items(userid, "ss_profile").size());
        assertTrue(DataManager.getInstance().<UploadData>queryAll("queryUpload").isEmpty());
    }

    @Test
    public void aRowTheServerRefusesIsDroppedAndHaltsTheBatch() throws Exception {
        // No profile "s9" on the server: it answers with an error code.
        DataManager.getInstance().addOne(ADD_NIBP, nibp("s9", "1700000000001", "130"), false, true);
        // Queued after the refused reading, so it is still pending when the run halts.
        addProfile("s1");

        // The refused row is removed from the queue, and the run stops before sending the profile.
        assertEquals(ServiceTaskCode.TaskCodeStop, new UploadSyncTask().runTask());
        List<UploadData> queue = DataManager.getInstance().queryAll("queryUpload");
        assertEquals(1, queue.size());
        // The one row left is the profile, queued second.
        assertEquals(ADD_PROFILE, queue.get(0).getUrl());
        assertTrue(BackendServer.store().items(userid, "ss_nibp").isEmpty());
    }

    @Test
    public void downloadFillsTheTable() throws Exception {
        HttpService http = new HttpService();
        // Posted straight to the server, so only the server holds these records and the local
        // table stays empty.
        http.postToUrl(ADD_PROFILE, "{\"ssid\":\"s1\",\"ssinfo\":{\"ssname\":\"A\"}}");
        http.postToUrl(ADD_NIBP, "{\"ssid\":\"s1\",\"timestamp\":\"1700000000002\",\"systolic\":\"140\"}");
        assertTrue(DataManager.getInstance().<SSNibpData>queryAll(NIBP_LIST, "s1").isEmpty());

        // Queues a download of the NIBP list for ssid s1; runTask then fetches it into the local
        // table.
        ServiceUtil.addDownloadDataForUrl(NIBP_LIST, "s1");
        new DataDownloadSyncTask().runTask();

        List<SSNibpData> rows = DataManager.getInstance().queryAll(NIBP_LIST, "s1");
        assertEquals(1, rows.size());
        assertEquals("1700000000002", rows.get(0).getTimestamp());
        assertEquals("140", new JSONObject(rows.get(0).getData()).getString("systolic"));
        // The download entry leaves its queue once done.
        assertTrue(DataManager.getInstance().queryAll("queryDownload").isEmpty());
    }

    @Test
    public void ecgRecordIsUploadedWithItsFileAndKeepsTheServerId() throws Exception {
        addProfile("s1");
        String ts = "1700000000003";
        // The record's file must already exist where ECGFile keeps ECG data, named by the
        // timestamp plus .tar.
        File tar = new File(ECGFile.getInstance().getECGDataPathByName(ts + ".tar"));
        // Creates the data directory if needed before writing.
        tar.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tar)) {
            // Three bytes are enough; only the file's presence on the server is checked.
            out.write(new byte[]{1, 2, 3});
        }
        EcgData row = new EcgData();
        row.setSsid("s1");
        row.setUserid(userid);
        row.setTimestamp(ts);
        row.setChecktime(ts);
        row.setSsidtimestamp("s1" + ts);
        row.setData(new JSONObject().put("ssid", "s1").put("userid", userid).put("timestamp", ts).toString());
        DataManager.getInstance().addOne("/api/v2/user/add_ecg_data", row, false, true);

        // The upload sends the row together with its file.
        assertEquals(ServiceTaskCode.TaskCodeSuccess, new UploadSyncTask().runTask());

        List<com.google.gson.JsonObject> onServer = BackendServer.store().items(userid, "ecg");
        assertEquals(1, onServer.size());
        String ecgdataid = onServer.get(0).get("ecgdataid").getAsString();
        // The server item's ecgfile names a file the server stored.
        assertNotNull(BackendServer.store().file(onServer.get(0).get("ecgfile").getAsString()));
        List<EcgData> local = DataManager.getInstance().queryAll("/api/v2/user/get_ecg_data_list", "s1");
        assertEquals(1, local.size());
        // After the upload, the local row carries the ecgdataid the server assigned.
        assertEquals(ecgdataid, local.get(0).getEcgdataid());
        assertEquals(userid, local.get(0).getUserid());
    }

    /**
     * Builds a profile for ssid with a nested ssinfo.ssname of A and queues it for upload.
     */
    private void addProfile(String ssid) throws Exception {
        SSProfile profile = new SSProfile();
        profile.setSsid(ssid);
        profile.setUserid(userid);
        profile.setData(new JSONObject().put("ssid", ssid).put("userid", userid)
                .put("ssinfo", new JSONObject().put("ssname", "A")).toString());
        DataManager.getInstance().addOne(ADD_PROFILE, profile, false, true);
    }

    /**
     * Builds a NIBP row without queuing it; ssidtimestamp is ssid followed by ts, and the JSON
     * data repeats ssid, userid, timestamp and systolic.
     */
    private SSNibpData nibp(String ssid, String ts, String systolic) throws Exception {
        SSNibpData row = new SSNibpData();
        row.setSsid(ssid);
        row.setUserid(userid);
        row.setTimestamp(ts);
        row.setSsidtimestamp(ssid + ts);
        row.setData(new JSONObject().put("ssid", ssid).put("userid", userid).put("timestamp", ts)
                .put("systolic", systolic).toString());
        return row;
    }
}
