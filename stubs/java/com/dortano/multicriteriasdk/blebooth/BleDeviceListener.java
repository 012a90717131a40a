// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.blebooth;

import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * What device adapters report to BleCenterManager.
 */
public interface BleDeviceListener {

    void onConnectStateChanged(SNDevice device, BoothDeviceConnectState state);

    void onDataReceived(SNDevice device, BleDataType bleDataType, Object bleData);

    void onStepChanged(SNDevice device, BleStep step);
}
