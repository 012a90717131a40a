package com.vellemex.ecgapplication.ui.view;

import static com.vellemex.ecgapplication.ServerLogin.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.fragment.check.CheckActivity;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInDevices;

/**
 * The person popup of the ECG check: choosing a person there makes it the current one, and the check
 * page shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PicPopupWindowTest {

    @Before
    public void setUp() throws Exception {
        logInWithPerson();
        SsProfileBean ben = GsonUtil.buildGsonI().fromJson(GsonUtil.buildGsonI().toJson(person), SsProfileBean.class);
        ben.setSsid("s2");
        ben.getSsinfo().setSsname("Ben");
        DataManager.getInstance().addOne("/api/v2/user/get_ss_profile_list",
                new SSProfile(null, "s2", userid, "2026-01-02 08:00:00", GsonUtil.buildGsonI().toJson(ben)), false, false);
        SsUtil.getInstance().updateAllUser();

        BleDeviceBean device = new BleDeviceBean();
        device.setUserid(userid);
        device.setMacaddr(StandInDevices.ECG_ADDRESS);
        device.setDevsn("1961" + userid);
        device.setDevtype("30000");
        assertEquals(0, BindDeviceImp.getInstance().bindDevice(device).getResultcode());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        logOut();
        StandInDevices.reset();
    }

    @Test
    public void choosingAPersonMakesItTheCurrentOne() throws Exception {
        ActivityController<CheckActivity> check = Robolectric.buildActivity(CheckActivity.class).setup();
        TextView shown = check.get().findViewById(R.id.tvPerson);
        until("the check page shows the current person", () -> "Ann".contentEquals(shown.getText()));

        check.get().findViewById(R.id.rightClick).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.person_recycler);
        until("both persons listed", () -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        int ben = "Ben".equals(SsUtil.getInstance().getAllUser().get(1).getSsinfo().getSsname()) ? 1 : 0;
        rows.findViewHolderForAdapterPosition(ben).itemView.performClick();

        assertEquals("s2", SsUtil.getInstance().getCurrentUser().getSsid());
        until("the check page follows", () -> "Ben".contentEquals(shown.getText()));
        check.pause().stop().destroy();
    }
}
