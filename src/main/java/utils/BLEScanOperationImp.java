/*
 * Scans for Bluetooth LE devices and reports the first one whose name contains a fixed fragment to
 * a BLEScanCallBack, as a map of name, MAC address and a serial number derived from the MAC by
 * UpgradeUtils.Mac2DevSn. Below API 21 it uses the adapter's legacy startLeScan; from API 21 it
 * uses BluetoothLeScanner in low-latency mode. Both callbacks share isFoundDevice, aimDevice,
 * deviceInfo and stopTime with startScan and stopScan. startScan calls init every time and, if
 * Bluetooth is off, only asks to enable it, so a scan needs a second startScan call once the
 * adapter is on. Failures are shown as a non-cancelable AlertDialog built from the context.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.fwupgradelibrary.R;

import itf.BLEScanOperation;
import utils.FWUpgradeConstant.BLE_ERRORCODE;

import java.util.HashMap;
import java.util.List;

public class BLEScanOperationImp implements BLEScanOperation{
	
	private String TAG = BLEScanOperationImp.class.getSimpleName() + "-----";
	/**2、获取蓝牙Manager*/
	private BluetoothManager bluetoothManager;
	/**3、获取蓝牙适配器Adapter*/
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * 适配Android5.0以下，扫描蓝牙返回结果的类__horizontal
	 */
	private MyLeScanCallback myLeScanCallBack = new MyLeScanCallback();
	/**
	 * Legacy callback for API levels below 21. The same instance is passed to startLeScan and
	 * stopLeScan, because stopping is matched by callback instance.
	 */
	private class MyLeScanCallback implements BluetoothAdapter.LeScanCallback {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			if (device == null) {
				Log.i(TAG, "---------device_horizontal == null-------");
				return;
			}
			// Only the first device whose name contains "rentara" is reported; isFoundDevice
			// blocks any later match until startScan or stopScan clears it.
			if (!isFoundDevice && !TextUtils.isEmpty(device.getName())
					&& device.getName().contains("rentara")) {
				// Set before the callback fires, so later advertisements from the same or other
				// matching devices are ignored until the flag is cleared.
				isFoundDevice = true;
				// Wall-clock milliseconds at the moment of the match; init resets it to 0, so 0
				// means nothing has been found since the last startScan.
				stopTime = System.currentTimeMillis();
				aimDevice = device;
				// A fresh map is built for each match, so a map already handed to the callback is
				// not changed by a later match.
				deviceInfo = new HashMap();
				deviceInfo.put(DEVICE_NAME, device.getName());
				deviceInfo.put(DEVICE_MACADDRESS, device.getAddress());
				deviceInfo.put(DEVICE_SN, UpgradeUtils.Mac2DevSn(device.getAddress()));
				
				if (null != callBack) {
					callBack.getResult(deviceInfo);
				}
			}
			// Logs every advertisement, matching or not.
			Log.i(TAG, "---------MyLeScanCallback---------::onLeScan:" + device.getAddress() + ",name:" + device.getName() + ",rssi:" + rssi);
		}
	};
	/**
	 *  定义MyScanCallBack类，并继承ScanCallback__Vertical  扫描蓝牙返回结果的类
	 */
	private MyScanCallback myScanCallBack;
	/**
	 * ScanCallback exists only from API 21, which is why NewApi is suppressed; instances are
	 * created only on the API 21 and later paths.
	 */
	@SuppressLint("NewApi")
	private class MyScanCallback extends ScanCallback {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			if (result == null) {
				Log.i(TAG, "---------result == null-------");
				return;
			}
			// getScanRecord() can be null, so the record bytes are only read when a record is
			// present.
			Log.i(TAG, "---------MyScanCallback---------::onScan:" + result.getDevice().getAddress() + ",name:" + result.getDevice().getName() + ",rssi:" + result.getRssi() + ",scanRecord:" + (result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
			// Unlike the legacy path, aimDevice is set for every result before the name check.
			aimDevice = result.getDevice();
			if(!isFoundDevice){
				// Devices without a name or with an empty name cannot match and are skipped.
				if (TextUtils.isEmpty(aimDevice.getName())) {
					return;
				}
				if (aimDevice.getName().contains("rentara")) {
					isFoundDevice = true;
					Log.i(TAG, "---------MyScanCallback---------::onScan:" + aimDevice.getAddress() + ",name:" + aimDevice.getName() + ",rssi:" + result.getRssi() + ",scanRecord:" + (result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
					stopTime = System.currentTimeMillis();
					deviceInfo = new HashMap();
					deviceInfo.put(DEVICE_NAME, aimDevice.getName());
					deviceInfo.put(DEVICE_MACADDRESS, aimDevice.getAddress());
					deviceInfo.put(DEVICE_SN, UpgradeUtils.Mac2DevSn(aimDevice.getAddress()));

					if (null != callBack) {
						callBack.getResult(deviceInfo);
					}
				}
			
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
			Log.i(TAG, "===============onScanFailed============" + errorCode);
			// Android's ScanCallback defines code 2 as application registration failure; only that
			// code stops the scan and asks the user to restart Bluetooth, and other codes are just
			// logged.
			if(errorCode==2){
				// stopScan also clears isFoundDevice, so the next startScan can report a device
				// again.
				BLEScanOperationImp.this.stopScan();
				
				bluetoothError(BLE_ERRORCODE.BLE_ERRORCODE_NEEDRESTARTBLUETOOTH);
			}
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			super.onBatchScanResults(results);
		}
	}


	public BLEScanCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(BLEScanCallBack callBack) {
		this.callBack = callBack;
	}

	private BluetoothDevice aimDevice;
	private HashMap deviceInfo;
	public long stopTime;
	/**
	 * 扫描返回的设备信息
	 */
	public final String DEVICE_NAME = "deviceName";
	public final String DEVICE_SN = "deviceSn";
	public final String DEVICE_MACADDRESS = "deviceMacAddress";
	/**
	 * 扫描到设备
	 */
	private boolean isFoundDevice = false;
	/**
	 * bluetoothError builds an AlertDialog from this context, so it must be a context that can
	 * show dialogs.
	 */
	private Context context;
	private BLEScanCallBack callBack;

	
	/**
	 * deviceInfo carries the keys DEVICE_NAME, DEVICE_MACADDRESS and DEVICE_SN, all with string
	 * values.
	 */
	public interface BLEScanCallBack {
		/**
		 * scan response
		 */
		public void getResult(HashMap<String, String> deviceInfo);
	}
	/**
	 * No Bluetooth service is touched here; the manager and adapter are looked up only when init
	 * runs.
	 */
	public BLEScanOperationImp(Context context , BLEScanCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	/**
	 * Looks up the manager and adapter again on every call and resets stopTime. If either one is
	 * missing, it shows the restart-Bluetooth dialog and returns false.
	 */
	public boolean init(){
		// 2、获取蓝牙Manager
		bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// 3、获取蓝牙适配器Adapter
		bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
		stopTime = 0;
		if (bluetoothManager==null||bluetoothAdapter==null) {
			bluetoothError(BLE_ERRORCODE.BLE_ERRORCODE_NEEDRESTARTBLUETOOTH);
			return false;
		}
		return true;
	}

	/**
	 * Does nothing before init has found an adapter.
	 */
	public void disableBle(){
		if( bluetoothAdapter != null)
		bluetoothAdapter.disable();
	}
	/**
	 * 开始扫描蓝牙设备，sdk<21（5.0）使用startLeScan，
	 * sdk>=21(5.0)使用BluetoothLeScanner
	 */
	@Override
	public synchronized void startScan(){
		Log.i(TAG, "startScan================");
		if (!init()) {
			return;
		}
		/** mBluetoothAdapter is not null,open ble */
		if (!bluetoothAdapter.isEnabled()) {
			// Only asks the adapter to turn on; no scan starts in this call and isFoundDevice
			// keeps its previous value.
			bluetoothAdapter.enable();
		}else {
			// Cleared so that the scan starting now can report a match.
			isFoundDevice = false;
			if (Build.VERSION.SDK_INT < 21) {
				Log.i(TAG, "---------startLeScan:Build.VERSION.SDK_INT < 21:");
				bluetoothAdapter.startLeScan(myLeScanCallBack);
			} else {
				// Settings are rebuilt on each start; low latency trades power for faster
				// discovery.
				scanSettings =  new ScanSettings.Builder()
						.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
						.build();
				// Created once and reused, so stopScan passes the same instance the scanner was
				// started with.
				if (myScanCallBack == null) {
					myScanCallBack = new MyScanCallback();
				}
				// getBluetoothLeScanner returns null while Bluetooth is off. The null filter list
				// means results for all devices are delivered.
				if (bluetoothAdapter.getBluetoothLeScanner()!=null){
					bluetoothAdapter.getBluetoothLeScanner().startScan(null, scanSettings, myScanCallBack);
				}else {
					bluetoothError(BLE_ERRORCODE.BLE_ERRORCODE_REPRIEVE);
				}
			}
		}

	}

	private ScanSettings scanSettings;
	@Override
	public synchronized void stopScan(){
		Log.i(TAG, "stopScan================");
		// Cleared even when the method returns early below.
		isFoundDevice = false;
		if (bluetoothAdapter == null || (!bluetoothAdapter.isEnabled())) {
			return;
		}
		if (bluetoothAdapter.isEnabled()) {
			if (Build.VERSION.SDK_INT < 21) {
				bluetoothAdapter.stopLeScan(myLeScanCallBack);
			} else {
				// Stopping relies on handing over the same instance that startScan registered.
				if (myScanCallBack == null) {
					myScanCallBack = new MyScanCallback();
				}
				bluetoothAdapter.getBluetoothLeScanner().stopScan(myScanCallBack);
			}
		} else {
			bluetoothAdapter.enable();
			Log.e(TAG, "mBluetoothAdapter is null!! dont crash!!!!!");
		}

	}
	
	/**
	 * Codes REPRIEVE and NEEDRESTARTBLUETOOTH each choose a message; any other code gives a dialog
	 * with only a title. Since the dialog is not cancelable, only the button, which does nothing
	 * more, closes it.
	 */
	public void bluetoothError(final int errorcode) {

		android.app.AlertDialog.Builder message = new android.app.AlertDialog.Builder(context);
		message.setTitle(context.getString(R.string.fw_upgrade_ble_error));
		if (errorcode == BLE_ERRORCODE.BLE_ERRORCODE_REPRIEVE) {
			message.setMessage(context.getString(R.string.fw_upgrade_ble_abnormal));
		}else if (errorcode == BLE_ERRORCODE.BLE_ERRORCODE_NEEDRESTARTBLUETOOTH) {
			message.setMessage(context.getString(R.string.fw_upgrade_ble_abnormal_restartble));
		}
		message.setCancelable(false);
		message.setPositiveButton(context.getString(R.string.fw_sure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		message.show();
	}
}
