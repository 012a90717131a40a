// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from its caller msg.BleDeviceFactory.
package com.dortano.multicriteriasdk.msg.weight;

import androidx.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * The vendor's protocol for this device is not in the project and the app binds no such device, so
 * this factory makes no adapter: BleCenterManager then keeps none for the device and never
 * connects it.
 */
public class WeightFactory extends DeviceAdapter.Factory {

    public static WeightFactory createFactory(@NonNull BleCenterManager m, @NonNull SNDevice device) {
        return new WeightFactory(m, device);
    }

    public WeightFactory(@NonNull BleCenterManager m, @NonNull SNDevice device) {
        super(m, device);
    }

    @Override
    public DeviceAdapter<DeviceDetectionData> createAdapter() {
        return null;
    }
}
