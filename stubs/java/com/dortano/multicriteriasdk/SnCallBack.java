// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;

public interface SnCallBack {

    void onDataComing(SNDevice snDevice, DeviceDetectionData data);

    void onDeviceStateChange(SNDevice snDevice, BoothDeviceConnectState state);
}
