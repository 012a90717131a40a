package com.vellemex.ecgapplication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Tells the step counter when the phone has booted or is shutting down.
 */
public class rentaRaStepCounterReceiver extends BroadcastReceiver {

    private final BootCallBack bootCallBack;

    /**
     * bootCallBack must not be null; onReceive calls it without a check.
     */
    public rentaRaStepCounterReceiver(BootCallBack bootCallBack) {
        this.bootCallBack = bootCallBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("StepCounterReceiver", "====" + intent.getAction());
        // Any other action is only logged.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            bootCallBack.BootComplete();
        } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            bootCallBack.ShutDown();
        }
    }

    public interface BootCallBack {
        void BootComplete();

        void ShutDown();
    }
}
