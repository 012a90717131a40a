package com.vellemex.ecgapplication.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The step counter keeps the steps counted since its first reading when the phone shuts down.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCounterServiceTest {

    @Test
    public void stepsCountedBeforeShutdownAreKept() {
        Context app = RuntimeEnvironment.getApplication();
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(counter);
        ServiceController<StepCounterService> controller = Robolectric.buildService(StepCounterService.class).create().startCommand(0, 1);

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5120}).build());
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("120", app.getSharedPreferences("sport_data_sp", Context.MODE_PRIVATE)
                .getString("sport_data_sp_step", null));
        controller.destroy();
    }
}
