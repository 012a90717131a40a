/*
 * Listens for Bluetooth adapter state broadcasts and relays adapter on/off to the operation it was
 * constructed with. On STATE_ON it reports "enabled" to the operation's status listener. On
 * STATE_OFF it first has the operation clear its state through closeBLE_ClearOnly, then reports
 * "disabled". The turning-on and turning-off states only log or do nothing.
 */
package com.telrerex.blelibrary;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telrerex.blelibrary.imp.BLEOperationImp;
import com.telrerex.blelibrary.itf.IBLEOperation;

public class BLEReceiver extends BroadcastReceiver{

    private IBLEOperation ibleOperation;

    public BLEReceiver(IBLEOperation iBleOperation){
        this.ibleOperation = iBleOperation;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Delegating to a synchronized method means one receiver handles its broadcasts one at a
        // time.
        MsgonReceive(context, intent);
    }

    public synchronized void MsgonReceive(Context context, Intent intent){
        if (intent == null)
            return;
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra yields 0, which matches none of the adapter STATE_ constants (10 to
            // 13), so it falls to default and nothing happens.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i(Constant.Configure.TAG, "Bluetooth STATE_ON!");
                    Log.i(Constant.Configure.TAG, "ibleOperation:" + (ibleOperation != null));
                    if (ibleOperation != null) {
                        // The operation is cast to BLEOperationImp to reach its status listener,
                        // so a different IBLEOperation implementation would throw
                        // ClassCastException here.
                        BLEOperationImp bleOperationImp = (BLEOperationImp) ibleOperation;
                        if (bleOperationImp != null)
                            bleOperationImp.getBleStatusInterface().onIsBLEEnable(true);
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i(Constant.Configure.TAG, "Bluetooth STATE_TURNING_OFF!");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    Log.i(Constant.Configure.TAG, "Bluetooth STATE_OFF!");
                    Log.i(Constant.Configure.TAG, "ibleOperation:" + (ibleOperation != null));
                    if (ibleOperation != null) {
                        // The operation's state is cleared before the status listener hears that
                        // Bluetooth is off.
                        ibleOperation.closeBLE_ClearOnly();
                        BLEOperationImp bleOperationImp = (BLEOperationImp) ibleOperation;
                        if (bleOperationImp != null)
                            bleOperationImp.getBleStatusInterface().onIsBLEEnable(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
