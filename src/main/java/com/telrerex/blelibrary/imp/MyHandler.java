/*
 * Runs BLE operations on the Looper it is built with and picks the IBLEOperation call by message
 * code: 1000 and 2000 start and stop scanning, 1500 and 1600 connect and disconnect, and the
 * timeout codes close the link and restart.
 */
package com.telrerex.blelibrary.imp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telrerex.blelibrary.itf.IBLEOperation;

public class MyHandler extends Handler {

	private IBLEOperation ibleOperation;
	public MyHandler(IBLEOperation ibleOperation,Looper looper) {
		super(looper);
		this.ibleOperation = ibleOperation;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 1500:{
				Log.i("BLEManagerble", "MSG_CONNECT_BLE connect");
				ibleOperation.connect();
			}
				break;
			case 1600:{
				Log.i("BLEManagerble", "MSG_DISCONNECT_BLE disconnect");
				ibleOperation.disConnect();
				break;
			}
			case 999999:{
				Log.i("BLEManagerble", "MSG_CLOSE_BLE closeConnect");
				break;
			}
			case 2000:{
				Log.i("BLEManagerble", "MSG_STOP_SCALE_BLE stopScan");
				ibleOperation.stopScan();
				break;
			}
			case 1000:{
				Log.i("BLEManagerble", "MSG_SCALE_BLE startScan");
				ibleOperation.startScan();
				break;
			}
			// Stops scanning and resets, then posts code 1000 so scanning starts again 50 ms
			// later.
			case 999:{
				Log.i("BLEManagerble", "MSG_SCALE_BLE_INIT_STOP ScaleInitStop");
					ibleOperation.stopScan();
					ibleOperation.initOrReset();
					// 稍后重新开始扫描
					sendEmptyMessageDelayed(1000,50);

				break;
			}
			case 50001:{
				Log.i("BLEManagerble", "MSG_CONNECTBLE_TO_SCAN_CONNECT_TIMEOUT and disableBLE");
					// The connect mode is set before closeConnect and startBLE, so the restart
					// uses mode 0 here and mode 1 for code 50000.
					ibleOperation.setConnectMode(0);
					ibleOperation.closeConnect();
					ibleOperation.startBLE();
				break;
			}
			case 50000:{
				Log.i("BLEManagerble", "MSG_CONNECTBLE_TO_MAC_CONNECT_TIMEOUT and disableBLE");
					ibleOperation.setConnectMode(1);
					ibleOperation.closeConnect();
					ibleOperation.startBLE();
				break;
			}
			case 888:{
				ibleOperation.startBLE();
				break;
			}
			// Pending 200 messages are removed first, so repeated 100 messages queue at most one
			// battery query, for the latest MAC.
			case 100: {
				String mac = (String) msg.obj;
				removeMessages(200);
				sendMessage(obtainMessage(200, mac));
				break;
			}
			// The cast needs the operation object to be a BLEOperationImp; any other
			// implementation throws ClassCastException here.
			case 200: {
				String mac = (String) msg.obj;
				((BLEOperationImp)ibleOperation).GetBLEBattery(mac);
				break;
			}
			case 300: {
				removeMessages(200);
				break;
			}
			default:
				break;
		}
	}

}
