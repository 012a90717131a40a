/*
 * Holds the GATT connection, characteristic and status of a characteristic-read callback.
 */
package com.telrerex.blelibrary.callback.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class ParamonCharacteristicRead {
	public BluetoothGatt gatt;
	public BluetoothGattCharacteristic characteristic;
	public int status;
}
