/*
 * Holds the GATT connection, descriptor and status of a descriptor-write callback.
 */
package com.telrerex.blelibrary.callback.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

public class ParamonDescriptorWrite {
	public BluetoothGatt gatt;
	public BluetoothGattDescriptor descriptor;
	public int status;
}
