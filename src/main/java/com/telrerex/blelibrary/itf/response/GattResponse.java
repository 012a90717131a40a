/*
 * Receives GATT events through methods that take the same parameters as the matching
 * BluetoothGattCallback methods: connection state, service discovery, characteristic read, write
 * and change, and descriptor write.
 */
package com.telrerex.blelibrary.itf.response;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface GattResponse {
    void MsgonConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void MsgonServicesDiscovered(BluetoothGatt gatt, int status);

    void MsgonCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void MsgonCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void MsgonDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * Takes no status argument; the changed value is read from the characteristic itself.
     */
    void MsgonCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
