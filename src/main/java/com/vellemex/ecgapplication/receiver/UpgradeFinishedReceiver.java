/*
 * Handles the "upgrade_succeed" broadcast: it clears the upgrade red dot, copies firmware details
 * saved in shared preferences onto the bound device of type "30000", and persists that device
 * through DataManager.
 */
package com.vellemex.ecgapplication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.data.greendb3.BleDevice;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.GsonUtil;

/**
 * After a firmware upgrade, clears the upgrade red dot, refreshes the stored info of the bound device
 * of type "30000" and writes it through DataManager.
 */
public class UpgradeFinishedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("UpgradeFinishedReceive", "====" + intent.getAction());
        if ("upgrade_succeed".equals(intent.getAction())) {
            // the firmware is current now: the red dot on "mine" goes out
            RxBus.getInstance().post("check_upgrade", false);
            // These keys are read as stored; each setter below falls back to its literal default
            // when its key is absent.
            SharedPreferences preferences = context.getSharedPreferences("devinfo_sharedpreference", Context.MODE_PRIVATE);
            BleDeviceBean deviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
            // With no bound device of type "30000", only the red-dot event is sent and nothing is
            // written.
            if (deviceBean != null) {
                deviceBean.setDevfwver(preferences.getString("devinfo_fwversion", "210"));
                deviceBean.setDevmanuid(preferences.getString("devinfo_mfname", "00001"));
                deviceBean.setDevmode(preferences.getString("devinfo_modelnum", "Z3518A"));
                deviceBean.setDevHdver(preferences.getString("devinfo_hdversion", "20000"));
                deviceBean.setDevtype(preferences.getString("devinfo_modeltype", "30000"));
                BleDevice bleDevice = new BleDevice();
                // The whole bean is stored as JSON in the data field.
                bleDevice.setData(GsonUtil.buildGsonI().toJson(deviceBean));
                // The record key joins userid and devsn with no separator, for example "u7" and
                // "SN42" give "u7SN42".
                bleDevice.setUseriddevsn(String.format("%1$s%2$s", deviceBean.getUserid(), deviceBean.getDevsn()));
                DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info", bleDevice, false, true);
            }
        }
    }
}
