// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.msg.wlone;

import androidx.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * Type 8, the WL-1 blood glucose meter the app binds.
 */
public class WlOneFactory extends DeviceAdapter.Factory {

    public static WlOneFactory createFactory(@NonNull BleCenterManager m, @NonNull SNDevice device) {
        return new WlOneFactory(m, device);
    }

    public WlOneFactory(@NonNull BleCenterManager m, @NonNull SNDevice device) {
        super(m, device);
    }

    @Override
    public DeviceAdapter<DeviceDetectionData> createAdapter() {
        return new WlOneAdapter(manager, device);
    }
}
