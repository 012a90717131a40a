/*
 * Holds the GATT connection and status of a services-discovered callback.
 */
package com.telrerex.blelibrary.callback.gatt;

import android.bluetooth.BluetoothGatt;

public class ParamonServicesDiscovered {
	public BluetoothGatt gatt;
	public int status;
}
