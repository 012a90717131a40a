/*
 * Builds AiLiKangThermometerAdapter instances for one device; BleDeviceFactory returns this
 * factory for type code 28. The constructor hands the manager and device to DeviceAdapter.Factory,
 * and createAdapter reads them back from the inherited fields to make a new adapter on each call.
 */
package com.dortano.multicriteriasdk.msg.ailikang;

import androidx.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class AiLiKangThermometerFactory extends DeviceAdapter.Factory {

    /**
     * Just wraps the constructor, matching the static createFactory call that BleDeviceFactory
     * makes on every vendor factory.
     */
    public static AiLiKangThermometerFactory createFactory(@NonNull BleCenterManager m,
                                                          @NonNull SNDevice device) {
        return new AiLiKangThermometerFactory(m, device);
    }

    public AiLiKangThermometerFactory(@NonNull BleCenterManager m, @NonNull SNDevice device) {
        super(m, device);
    }

    /**
     * @return {@link AiLiKangThermometerAdapter}
     */
    @Override
    public DeviceAdapter<DeviceDetectionData> createAdapter() {
        return new AiLiKangThermometerAdapter(manager, device);
    }
}
