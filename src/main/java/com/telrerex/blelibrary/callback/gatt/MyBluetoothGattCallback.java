/*
 * Receives Android GATT events for a connection and passes each one, with its original arguments,
 * to the GattResponse supplied at construction. Every override first calls the superclass method
 * and then forwards the event; all but characteristic changes also log under the "BLEManagerble"
 * tag before forwarding. The class keeps no state besides the response, so any rules on ordering
 * or threads are up to the GattResponse implementation.
 */
package com.telrerex.blelibrary.callback.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.telrerex.blelibrary.itf.response.GattResponse;

public class MyBluetoothGattCallback extends BluetoothGattCallback {
	/**
	 * Must be non-null, since each callback uses it without a check.
	 */
	private GattResponse gattResponse;

	public MyBluetoothGattCallback(GattResponse response) {
		this.gattResponse = response;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// status is the result of the GATT operation and newState the new connection state, and
		// both are passed on untouched.
		super.onConnectionStateChange(gatt, status, newState);
		Log.i("BLEManagerble", "BluetoothGattCallback::onConnectionStateChange:status:" + status + "newState:"
				+ newState);
		gattResponse.MsgonConnectionStateChange(gatt, status, newState);
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		super.onServicesDiscovered(gatt, status);
		Log.i("BLEManagerble", "BluetoothGattCallback::onServicesDiscovered");
		gattResponse.MsgonServicesDiscovered(gatt, status);
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		super.onCharacteristicChanged(gatt, characteristic);
		gattResponse.MsgonCharacteristicChanged(gatt, characteristic);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicRead(gatt, characteristic, status);
		Log.i("BLEManagerble", "BluetoothGattCallback::onCharacteristicRead");
		gattResponse.MsgonCharacteristicRead(gatt, characteristic, status);
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicWrite(gatt, characteristic, status);
		Log.i("BLEManagerble", "BluetoothGattCallback::onCharacteristicWrite");
		gattResponse.MsgonCharacteristicWrite(gatt, characteristic, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorWrite(gatt, descriptor, status);
		Log.i("BLEManagerble", "BluetoothGattCallback::onDescriptorWrite");
		gattResponse.MsgonDescriptorWrite(gatt, descriptor, status);
	}
}
