package com.telrerex.blelibrary.bean;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * One found device: the key handed to the native side (manufacturer specific data), the device and
 * its gatt once connected.
 */
public class BLEBean {
	/**
	 * All fields start null and change only through the setters. The gatt stays null until one is
	 * set after connecting.
	 */
	private String manufacturerSpecificData;
	private BluetoothDevice bluetoothDevice;
	private BluetoothGatt bluetoothGatt;

	public String getManufacturerSpecificData() {
		return manufacturerSpecificData;
	}

	public void setManufacturerSpecificData(String manufacturerSpecificData) {
		this.manufacturerSpecificData = manufacturerSpecificData;
	}

	public BluetoothDevice getBluetoothDevice() {
		return bluetoothDevice;
	}

	public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
		this.bluetoothDevice = bluetoothDevice;
	}

	public BluetoothGatt getBluetoothGatt() {
		return bluetoothGatt;
	}

	public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
		this.bluetoothGatt = bluetoothGatt;
	}
}
