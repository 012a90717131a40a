// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.blebooth;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

import java.util.UUID;

/**
 * One BLE device's protocol: which GATT service and characteristics it uses, how its bytes decode,
 * and the connection calls BleCenterManager makes on it.
 */
public interface DeviceAdapter<T> {

    UUID[] getServiceUuids();

    UUID[] getNotifyUuids();

    default UUID[] getIndicateUuids() {
        return null;
    }

    UUID[] getCharacteristicUuids();

    /** Decodes what the device sent (a notification, or advertisement data with a null uuid). */
    Object parseData(UUID characteristic, byte[] data);

    T parseData(byte[] bytes);

    void onCommand(Object command);

    void connectThenStart(SNDevice snDevice);

    void disconnect2();

    void stop();

    default void exeCmd(int command) throws EasyBleException {
        onCommand(command);
    }

    default void reconnect(SNDevice snDevice) {
        connectThenStart(snDevice);
    }

    default void disconnect() {
        disconnect2();
    }

    default void remove() {
        stop();
    }

    abstract class Factory {
        protected BleCenterManager manager;
        protected SNDevice device;

        public Factory(BleCenterManager manager, SNDevice device) {
            this.manager = manager;
            this.device = device;
        }

        public abstract DeviceAdapter<DeviceDetectionData> createAdapter();
    }
}
