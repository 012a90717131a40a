/*
 * Filters scan hits by device name through the BLEClient singleton. Each supported device is
 * wrapped in a BLEBean, with manufacturer data parsed from its scan record, and handed to
 * returnBLEBean, which the concrete subclass provides.
 */
package com.telrerex.blelibrary.imp;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.telrerex.blelibrary.BLEClient;
import com.telrerex.blelibrary.bean.BLEBean;
import com.telrerex.blelibrary.itf.response.ScanResponse;
import com.telrerex.blelibrary.tools.BLETools;

/**
 * Scan结果回调，按设备名过滤出支持的设备
 */
public abstract class EcgScanRespone implements ScanResponse{
	@Override
	public void MsgonLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		boolean isSupported = BLEClient.getInstance()
				.SyncDevIsSupported(device.getName());
		Log.i("BLEManagerble",
				"onLeScan:" + device.getAddress() + " name:" + device.getName()
						+ ",rssi:" + rssi);
		Log.i("BLEManagerble", "onLeScan: isSupported:" + isSupported);
		// Devices without a name are dropped even if the support check passed.
		if (device.getName() != null && isSupported) {
			String manuSpecData = BLETools
					.getManufacturerSpecificData(scanRecord);
			BLEBean bean = new BLEBean();
			bean.setManufacturerSpecificData(manuSpecData);
			bean.setBluetoothDevice(device);
			returnBLEBean(bean,rssi);
		}
	}
}
