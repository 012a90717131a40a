/*
 * Holds the device, signal strength and raw advertisement bytes of one scan hit.
 */
package com.telrerex.blelibrary.callback.scan;

import android.bluetooth.BluetoothDevice;

public class ParamonLeScan {
	public BluetoothDevice device;
	public int rssi;
	public byte[] scanRecord;
}
