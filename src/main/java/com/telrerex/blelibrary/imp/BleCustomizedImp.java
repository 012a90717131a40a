/*
 * Decides which Bluetooth device counts as the bound one and reports facts about the device and
 * phone: whether a device matches the stored MAC, a BLEBean built from that MAC, a display name,
 * and whether the phone is a Xiaomi. A Context is needed, from the three-argument constructor or
 * setmContext, before getBindDevice and getDeviceName can return a device.
 */
package com.telrerex.blelibrary.imp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.telrerex.blelibrary.bean.BLEBean;
import com.telrerex.blelibrary.itf.IBleCustomized;
import com.telrerex.blelibrary.tools.BLETools;

public class BleCustomizedImp implements IBleCustomized{
	//蓝牙适配模块
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;

	private String bindAddress;//绑定的设备
	private String deviceName;
	/**
	 * Signal threshold, -70 by default, replaced by the constructor or setmRssi.
	 */
	private int mRssi = -70;
	private Context mContext;
	/**
	 * Leaves the Context and adapter unset, so setmContext must be called before the adapter-based
	 * methods.
	 */
	public BleCustomizedImp(){};
	public BleCustomizedImp(Context mContext, String bindAddress, int rssi ) {
		this.mContext = mContext;
		this.bindAddress = bindAddress;
		mRssi = rssi;
		initBleAdatpter();
	}

	public void setDeviceName(String deviceName){
		this.deviceName = deviceName;
	}

	public void setBindAddress(String bindAddress){
		this.bindAddress = bindAddress;
	}

	public void setmRssi (int rssi){
		mRssi = rssi;
	}
	public void setmContext(Context mContext){
		this.mContext = mContext;
		initBleAdatpter();
	}

	@Override
	public boolean isBindDevice(BluetoothDevice bindDevice) {
		if(bindDevice == null){
			return false;
		}
		// With no stored address, every non-null device counts as the bound one.
		if(TextUtils.isEmpty(bindAddress)){
			return true;
		}else{
			Log.i("BLEManagerble", "bindAddress===="+bindAddress);
			Log.i("BLEManagerble", "device.getAddress()===="+bindDevice.getAddress());
			// The comparison is exact and case-sensitive, so the stored address must use the same
			// letter case as getAddress().
			return TextUtils.equals(bindAddress, bindDevice.getAddress());
		}
	}

	@Override
	public BLEBean getBindDevice() {
		// Gives null when the adapter is missing or off, when no address is stored, or when the
		// address fails the format check.
		if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && !TextUtils.isEmpty(bindAddress)) {
			//Check if the address is valid or not.
			if (!BluetoothAdapter.checkBluetoothAddress(bindAddress)) return null;
			BluetoothDevice connectDevice = mBluetoothAdapter.getRemoteDevice(bindAddress);
			// The manufacturer data comes from the MAC itself through BLETools, so a bean can be
			// built without scanning.
			String menuSpecData = BLETools.deviceSn2menuSpecificData(BLETools.Mac2DevSn(bindAddress));
			BLEBean bean = new BLEBean();
			bean.setManufacturerSpecificData(menuSpecData);
			bean.setBluetoothDevice(connectDevice);
			return bean;
		}else {
			return null;
		}
	}

	@Override
	public String getDeviceName() {
		BLEBean bleBean = getBindDevice();
		if(bleBean != null){
			BluetoothDevice device = bleBean.getBluetoothDevice();
			if(device != null){
				String name;
				// The system name comes first, the name from setDeviceName is used only when that
				// is empty, and "" is returned when no bound device can be built.
				if (TextUtils.isEmpty(device.getName()))
					name = deviceName;
				else
					name = device.getName();
				Log.i("BLEManagerble", "getDeviceName()"+name);
				return name;
			}
		}
		return "";
	}

	@Override
	public boolean isXiaomiHM() {
		String manufacturer= Build.MANUFACTURER;
		String model = Build.MODEL;
		String version = Build.VERSION.RELEASE;
		// Matches only the manufacturer "Xiaomi" with model exactly "HM 2A" or "HM".
		if(!TextUtils.isEmpty(manufacturer)
				&&!TextUtils.isEmpty(model)
				&& TextUtils.equals(manufacturer, "Xiaomi")
				&& (TextUtils.equals(model, "HM 2A")||TextUtils.equals(model, "HM")) ){
			return true;
		}else {
			return false;
		}
	}

	@Override
	public boolean isXiaomi() {
		String manufacturer= Build.MANUFACTURER;
		String model = Build.MODEL;
		String version = Build.VERSION.RELEASE;
		if(!TextUtils.isEmpty(manufacturer)
				&&!TextUtils.isEmpty(model)) {
			return TextUtils.equals(manufacturer, "Xiaomi");
		}
		return false;
	}

	private void initBleAdatpter(){
		// The manager is fetched once and kept, while the adapter is read again on every call.
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				Log.e("BLEManagerble", "Unable to initialize BluetoothManager.");
				return;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Log.e("BLEManagerble", "Unable to obtain a BluetoothAdapter.");
		}
	}

	/**
	 * Treats every RSSI as not weak.
	 */
	@Override
	public boolean isWeakSignal(int rssi){
		return false;
	}
}
