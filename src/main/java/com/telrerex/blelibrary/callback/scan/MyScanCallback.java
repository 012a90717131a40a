/*
 * Connects the newer ScanCallback API to the same ScanResponse.MsgonLeScan used by the legacy
 * callback, so both scan paths arrive at one method.
 */
package com.telrerex.blelibrary.callback.scan;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.telrerex.blelibrary.itf.response.ScanResponse;

@SuppressLint("NewApi")
public class MyScanCallback extends ScanCallback {
	private ScanResponse scanResponse;

	public MyScanCallback(ScanResponse scanResponse) {
		this.scanResponse = scanResponse;
	}

	@Override
	public void onScanResult(int callbackType, ScanResult result) {
		// A null result is dropped without telling the response.
		if (result == null) {
			return;
		}
		Log.i("BLEManagerble", "---------MyScanCallback---------::onScan:" + result.getDevice().getAddress() + ",name:"
				+ result.getDevice().getName() + ",rssi:" + result.getRssi());
		// A result without a scan record is passed on as an empty byte array, never as null.
		scanResponse.MsgonLeScan(result.getDevice(), result.getRssi(),
				result.getScanRecord() != null ? result.getScanRecord().getBytes() : new byte[0]);
	}

}
