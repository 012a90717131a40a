/*
 * Wraps a native library behind a lazily created singleton. Loading the class loads the library,
 * and the first getInstance call runs the native initAll. Public native methods carry scan,
 * connection and notification events into native code. The private CallBack methods go the other
 * way: connection, write and disconnect requests go to a BLEInterface listener, and measurement
 * data goes to a BLEDataInterface listener. Each event is dropped while its listener is unset.
 * Both listeners are single slots set from outside, and BLEManager sets the data one.
 */
package com.telrerex.blelibrary;

import android.util.Log;

import com.telrerex.blelibrary.itf.BLEDataInterface;

@SuppressWarnings("JniMissingFunction")
public class BLEClient {
    static {
        // The static block runs when the class is initialized, before the constructor can call
        // initAll, so the native methods can be bound by the time the class is usable; if the
        // library can't be loaded, System.loadLibrary throws UnsatisfiedLinkError and class
        // initialization fails.
        System.loadLibrary("ble_lib");
    }

    private native void initAll();
    public native void GetNearbyDevices();

    public native void OnDeviceFound(String memory_address, String name);
    public native void OnDeviceReadyForWR(String memory_address);
    public native void OnDeviceDisconnected(String memory_address);
    public native void OnNotification(String memory_address, String service_id, int char_type, byte[] value);
    public native void OnDeviceReadyForCfg(String memory_address);
    public native void SetEcgDeviceNameByHand(String device_name);
    public native void SyncRegSupportedDev(int ble_device_index);
    public native boolean SyncDevIsSupported(String device_name);
    public native void debug();

    /**
     * Held statically and never reset in this class, so initAll runs once per class load.
     */
    private static BLEClient bleClient;
    /**
     * Each listener is a single slot: a later setter call replaces the earlier listener, and
     * setting null turns forwarding off.
     */
    private BLEInterface bleInterface;
    private BLEDataInterface bleDataInterface;

    public static final int BLE_TYPE_IS_ON_BODY = 0;
    public static final int BLE_TYPE_IS_USB_WIRE = 1;
    public static final int BLE_TYPE_HEART_RATE = 2;
    public static final int BLE_TYPE_ABNORMAL = 3;

    public static final int DEVICE_TYPE_HEART = 0;
    public static final int DEVICE_TYPE_SLEEPACE = 1;
    public static final int DEVICE_TYPE_BLOOD = 2;
    public static final int DEVICE_TYPE_TAPCH_BLOOD = 3;
    public static final int DEVICE_TYPE_TAPCH_GLUCO = 4;

    /**
     * Private so getInstance is the only way to get an instance; initAll runs here, before the
     * instance is stored in the static field.
     */
    private BLEClient(){
        initAll();
    }

    public static BLEClient getInstance(){
        // The outer check skips the lock once the instance exists; the inner check, made under the
        // class lock, keeps a second thread that also saw null from building another instance and
        // running initAll again.
        if (bleClient == null){
            synchronized (BLEClient.class){
                if (bleClient == null){
                    bleClient = new BLEClient();
                }
            }
        }

        return bleClient;
    }

    public void setBleInterface(BLEInterface bleInterface) {
        this.bleInterface = bleInterface;
    }

    public void setBleDataInterface(BLEDataInterface bleDataInterface) {
        this.bleDataInterface = bleDataInterface;
    }



    /**
     * Each CallBack method below passes its arguments to the matching listener method if a
     * listener is set; otherwise it returns without effect.
     */
    private void CallBackStartConnectFunc(String address){
        Log.i("123", "CallBackStartConnectFunc----------------------------------------------------------------------------");
        if (bleInterface != null)
            bleInterface.CallBackStartConnectFunc(address);
    }

    private void CallBackRegisterNotificationFunc(String address, String serviceUuid, String characterUuid){
        if (bleInterface != null)
            bleInterface.CallBackRegisterNotificationFunc(address, serviceUuid, characterUuid);

    }

    /**
     * This method and the next take (cmdByte, address, ...) while BLEInterface takes (address,
     * cmdByte, ...); the forwarding call swaps the first two, so changing either signature means
     * updating the call as well.
     */
    private void CallBackSendWriteCommandFunc(byte[] cmdByte,String address, String serviceUuid, String characterUuid){
        if (bleInterface != null)
            bleInterface.CallBackSendWriteCommandFunc(address, cmdByte, serviceUuid, characterUuid);

    }

    private void CallBackSendWriteReqFunc(byte[] cmdByte,String address, String serviceUuid, String characterUuid){
        if (bleInterface != null)
            bleInterface.CallBackSendWriteReqFunc(address, cmdByte, serviceUuid, characterUuid);
    }



    private void CallBackSendDisconnectFunc(String address){
        if (bleInterface != null)
            bleInterface.CallBackSendDisconnectFunc(address);
    }

    private void CallBackBloodPresureDataFunc(String address, int systolic, int disatolic, int rate, int pressureInt){
        Log.i("123", "CallBackBloodPresureDataFunc----------------------------------------------------------------------------:"+systolic);
        if (bleDataInterface != null)
            bleDataInterface.CallBackBloodPresureDataFunc(address, systolic, disatolic, rate, pressureInt);
    }

    private void CallBackSleepaceDataFunc(String value){
        if (bleDataInterface != null)
            bleDataInterface.CallBackSleepaceDataFunc(value);
    }

    private void CallBackNearbyDevicesFunc(String memory_address, final String name){
        if (bleDataInterface != null)
            bleDataInterface.CallBackNearbyDevicesFunc(memory_address, name);
    }

    /**
     * Unlike the private callbacks, this method and CallBackTooMuchPacketLostFunc are public, so
     * Java code can also push events to the data listener through them.
     */
    public void CallBackEcgHeartDataFunc(String memory_address, int[] value){
        if (bleDataInterface != null)
            bleDataInterface.CallBackEcgHeartDataFunc(memory_address, value);
    }


    private void CallBackTypeDouble(String address, int type, double typeValue){
        if (bleDataInterface != null)
            bleDataInterface.CallBackTypeDouble(address, type, typeValue);
    }

    public void CallBackTooMuchPacketLostFunc(String memory_address, int flag){
        if (bleDataInterface != null)
            bleDataInterface.CallBackTooMuchPacketLostFunc(memory_address, flag);
    }

    /**
     * Returns the current data listener, or null if none has been set.
     */
    public BLEDataInterface getBleDataInterface() {
        return bleDataInterface;
    }

    /**
     * Command-side listener: every method gets the device address first, followed by whatever
     * payload bytes and service/characteristic UUID strings the forwarding callback received.
     */
    public interface BLEInterface{
        void CallBackStartConnectFunc(String address);
        void CallBackRegisterNotificationFunc(String address, String serviceUuid, String characterUuid);
        void CallBackSendWriteCommandFunc(String address, byte[] cmdByte,String serviceUuid, String characterUuid);
        void CallBackSendWriteReqFunc(String address, byte[] cmdByte,String serviceUuid, String characterUuid);
        void CallBackSendDisconnectFunc(String address);
    }


}
