/*
 * Holds the GATT connection, status and new state of a connection change.
 */
package com.telrerex.blelibrary.callback.gatt;

import android.bluetooth.BluetoothGatt;

public class ParamonConnectionStateChange {
	public BluetoothGatt gatt;
	public int status;
	public int newState;
}
