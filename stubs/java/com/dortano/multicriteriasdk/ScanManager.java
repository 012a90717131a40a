// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk;

import android.content.Context;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * LE scans for BleCenterManager's reconnect loop, run through FastBle's BleManager (so that
 * BleManager.cancelScan ends them).
 */
public class ScanManager {

    private static final String TAG = "ScanManager";
    private static ScanManager instance;

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    public boolean isScanning() {
        return BleManager.getInstance().isScanning();
    }

    /**
     * Scans for seconds; name and mac, when not empty, keep only devices whose name contains name
     * or whose address equals mac. isBle is true for every caller: the scan is an LE scan.
     */
    public void startScan(Context context, boolean isBle, String name, int seconds, String mac, ScanCallBack callBack) {
        LogUtils.d(TAG, "startScan: " + seconds + "s");
        Set<String> seen = new HashSet<>();
        BleManager.getInstance().scan(seconds * 1000L, new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtils.d(TAG, "onScanStarted: " + success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (!TextUtils.isEmpty(name) && (bleDevice.getName() == null || !bleDevice.getName().contains(name))) {
                    return;
                }
                if (!TextUtils.isEmpty(mac) && !mac.equalsIgnoreCase(bleDevice.getMac())) {
                    return;
                }
                if (seen.add(bleDevice.getMac())) {
                    callBack.getScanResult(bleDevice.getDevice());
                }
                callBack.getData(bleDevice.getDevice(), bleDevice.getScanRecord());
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                callBack.complete();
            }
        });
    }
}
