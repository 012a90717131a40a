/*
 * Ties the BLE pieces together behind a process-wide singleton that follows a host's resume, pause
 * and destroy lifecycle. It lazily builds a BLEOperationImp and a BleCustomizedImp, keeps each
 * only through a WeakReference, and rebuilds either on demand when its reference is empty. A
 * BLEReceiver registered for adapter state changes holds the operation strongly, which keeps it
 * alive while the receiver exists. onResume configures and starts the operation, and onPause
 * closes and stops it. onDestroy unregisters the receiver and drops the singleton, so the next
 * getInstace call starts from scratch. Data listeners are handed to the BLEClient singleton
 * instead.
 */
package com.telrerex.blelibrary;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.telrerex.blelibrary.imp.BLEOperationImp;
import com.telrerex.blelibrary.imp.BleCustomizedImp;
import com.telrerex.blelibrary.itf.BLEDataInterface;
import com.telrerex.blelibrary.itf.BLEStatusInterface;
import com.telrerex.blelibrary.itf.IBLELifeCycle;
import com.telrerex.blelibrary.itf.IBLEOperation;
import com.telrerex.blelibrary.itf.IBleCustomized;

import java.lang.ref.WeakReference;

public class BLEManager implements IBLELifeCycle {

    private final static String TAG = Constant.Configure.TAG;

    private BLEReceiver bleReceiver;

    private WeakReference<BLEOperationImp> weakBLEOperationImp = null;
    private WeakReference<BleCustomizedImp> weakBleCustomizedImp = null;
    /**
     * Static, and overwritten on every getInstace call with the application context, which
     * outlives any Activity the caller passes in.
     */
    private static Context mContext;

    private static BLEManager bleManager;

    /**
     * Runs once per singleton. It builds the operation first so that initBLEReceiver can hand that
     * same operation to the receiver.
     */
    private BLEManager() {
        getOperation();
        initBLEReceiver();
    }

    public static BLEManager getInstace(Context context) {
        // Assigned before the null check so the constructor's getOperation finds a context; later
        // calls replace it even when the instance already exists.
        mContext = context.getApplicationContext();
        if (bleManager == null) {
            synchronized (BLEManager.class) {
                if (bleManager == null) {
                    bleManager = new BLEManager();
                }
            }
        }
        return bleManager;
    }

    /**
     * 初始化蓝牙
     */
    @Override
    public void onResume(String bindAddress, String deviceName) {
        Log.i(TAG, "onResume() deviceName==" + deviceName);
        // Every resume resets the connect mode to MAC connect (0), whatever mode an earlier
        // session left behind.
        getOperation().setConnectMode(Constant.ConnectMode.ConnectMode_MAC_CONNCET);
        // Registers the receiver again if onDestroy removed it while the caller still held this
        // instance.
        initBLEReceiver();
        // The bind address and device name are pushed into the customized instance and attached to
        // the operation, so they are in place before initOrReset and startBLE run.
        setBleCustomized(bindAddress, deviceName);
        getOperation().initOrReset();
        getOperation().startBLE();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause()" + " MSG_CLOSE_BLE" + " closeConnect");
        // Closes the connection before stopping BLE. The receiver stays registered, so adapter
        // on/off broadcasts still reach the operation while paused.
        getOperation().closeConnect();
        getOperation().stopBle();
    }

    /**
     * 清理释放实例对象
     */
    @Override
    public void onDestroy() {
        // Uses the same class lock as initBLEReceiver, so a registration and this unregistration
        // can't interleave.
        synchronized (BLEManager.class) {
            if (bleReceiver != null) {
                mContext.unregisterReceiver(bleReceiver);
                bleReceiver = null;
            }
            Log.i(TAG, "onDestroy" + " closeConnect");
            // Runs before the weak references are cleared; if the old operation was already
            // collected, getOperation builds a fresh one just to close it.
            getOperation().closeConnect();
            if (weakBLEOperationImp != null) {
                weakBLEOperationImp.clear();
            }
            if (weakBleCustomizedImp != null) {
                weakBleCustomizedImp.clear();
            }
            weakBLEOperationImp = null;
            weakBleCustomizedImp = null;
            // Nulling the singleton makes the next getInstace build a new manager, with a new
            // operation and receiver; mContext is kept as it was.
            bleManager = null;
        }
    }

    /**
     * 获取蓝牙操作实例
     */
    private IBLEOperation getOperation() {
        if (mContext == null) {
            return null;
        }
        // A cleared or collected reference leads to a new instance, which carries none of the
        // connect mode, listeners or customization set on the old one; the receiver's strong
        // reference is what normally keeps the old one alive.
        if (weakBLEOperationImp == null || weakBLEOperationImp.get() == null) {
            BLEOperationImp bleOperationImp = new BLEOperationImp(mContext);
            weakBLEOperationImp = new WeakReference<BLEOperationImp>(bleOperationImp);
        }
        return weakBLEOperationImp.get();
    }


    /**
     * 获取针对于各厂商定制的扫描过滤实现实例
     */
    private IBleCustomized getBleCustomized(String bindAddress, String deviceName) {
        if (mContext == null) {
            return null;
        }
        // The instance is reused across calls, but each call below overwrites its bind address,
        // device name, context and RSSI, so the RSSI goes back to the default -70 every time.
        if (weakBleCustomizedImp == null || weakBleCustomizedImp.get() == null) {
            BleCustomizedImp bluetoothCustomizedImp = new BleCustomizedImp(mContext, bindAddress, Constant.BLEConfiguration.defalue_rssi);
            weakBleCustomizedImp = new WeakReference<BleCustomizedImp>(bluetoothCustomizedImp);
        }
        weakBleCustomizedImp.get().setBindAddress(bindAddress);
        weakBleCustomizedImp.get().setDeviceName(deviceName);
        Log.i(TAG, "getBleCustomized()" + deviceName);
        weakBleCustomizedImp.get().setmContext(mContext);
        weakBleCustomizedImp.get().setmRssi(Constant.BLEConfiguration.defalue_rssi);
        return weakBleCustomizedImp.get();
    }

    private void setBleCustomized(String bindAddress, String deviceName) {
        IBleCustomized bleCustomized = getBleCustomized(bindAddress, deviceName);
        // getOperation also refills the weak reference, so the weakBLEOperationImp.get() below
        // reads the refreshed instance.
        if (bleCustomized == null || getOperation() == null) {
            return;
        }
        weakBLEOperationImp.get().setiBleCustomized(bleCustomized);
    }

    /**
     * 设置应用对于蓝牙状态/功能的回调接口
     */
    public void setBleStatusInterface(BLEStatusInterface bleStatusInterface) {
        if (getOperation() == null) {
            return;
        }
        // The status listener is stored on the current operation instance; if that instance is
        // later rebuilt, the new one doesn't have it.
        weakBLEOperationImp.get().setBleStatusInterface(bleStatusInterface);
    }

    /**
     * 设置应用对于数据的回调接口 具体显示在BLE Client类中
     */
    public void setBleDataInterface(BLEDataInterface bleDataInterface) {
        // The data listener lives on BLEClient, not on the operation; if BLEClient doesn't exist
        // yet, this call creates it and runs its native init.
        BLEClient.getInstance().setBleDataInterface(bleDataInterface);
    }

    /**
     * 设置最小和最大间距
     *
     * @param min_int 最小间距
     * @param max_int 最大间距
     */
    public void SetMinAndMaxInterval(short min_int, short max_int) {
        if (getOperation() == null) {
            return;
        }
        weakBLEOperationImp.get().SetMinAndMaxInterval(min_int, max_int);
    }

    public void clearUserChangeMode() {
        if (getOperation() == null) {
            return;
        }
        weakBLEOperationImp.get().clearUserChangeMode();
    }

    /**
     * 注册同步设设备
     */
    public void SyncRegSupportedDev(int datatype) {
        // Also creates the BLEClient singleton, and runs its native init, if it doesn't exist yet.
        BLEClient.getInstance().SyncRegSupportedDev(datatype);
    }

    private void initBLEReceiver() {
        synchronized (BLEManager.class) {
            if (bleReceiver == null) {

                // The receiver is bound to the operation current at this moment and keeps it, even
                // if getOperation later returns a different instance.
                bleReceiver = new BLEReceiver(getOperation());
                IntentFilter filter = new IntentFilter();
                // Registered at the highest priority for ACTION_STATE_CHANGED only, so adapter
                // power changes are the only broadcast this receiver gets.
                filter.setPriority(Integer.MAX_VALUE);
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                mContext.registerReceiver(bleReceiver, filter);
            }
        }
    }

}
