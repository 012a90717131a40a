/*
 * Implements the legacy LeScanCallback: it logs each found device's address, name and signal
 * strength, then passes the device, RSSI and raw scan record to a ScanResponse.
 */
package com.telrerex.blelibrary.callback.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.telrerex.blelibrary.itf.response.ScanResponse;

public class MyLeScanCallback implements BluetoothAdapter.LeScanCallback {
	private ScanResponse scanResponse;

	public MyLeScanCallback(ScanResponse scanResponse) {
		this.scanResponse = scanResponse;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// A device without a name logs as "null".
		Log.i("BLEManagerble", "---------MyLeScanCallback---------::onLeScan:" + device.getAddress() + ",name:"
				+ device.getName() + ",rssi:" + rssi);
		scanResponse.MsgonLeScan(device, rssi, scanRecord);

	}

}
