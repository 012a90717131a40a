/*
 * Drives StepCounterService under Robolectric with a shadow step-counter sensor and checks the
 * step total it keeps. The walk helper stores a total of 300 in shared preferences, starts the
 * service, then sends two cumulative counter readings, 5000 and 5120, so the service sees 120 new
 * steps. One test then broadcasts a shutdown and reads the preference back. The other backdates
 * the service's current-date field and sends a time tick, so a record for the new day is written
 * to the local database. Each test destroys the service controller when it is done.
 */
package com.vellemex.ecgapplication.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.bean.SSSportDataBean;
import com.vellemex.ecgapplication.data.greendb3.SSSportData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The step counter adds the steps counted since its first reading to the stored total when the
 * phone shuts down, and a new day's record carries the day's steps.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCounterServiceTest {

    /**
     * Application context used by the helper and both tests to reach the same preferences file and
     * sensor service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** 300 steps stored, the service started, then 120 more counted. */
    private ServiceController<StepCounterService> walk() {
        // commit() rather than apply() writes the value before the next line runs, so it is
        // already stored when the service is created.
        app.getSharedPreferences("sport_data_sp", Context.MODE_PRIVATE).edit().putString("sport_data_sp_step", "300").commit();
        // The counter is added to the shadow sensor manager before create(), so it is present when
        // the service starts and registers for it.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(counter);
        ServiceController<StepCounterService> controller = Robolectric.buildService(StepCounterService.class).create().startCommand(0, 1);
        // Counter readings are cumulative: 5120 - 5000 = 120 steps, and with the stored 300 this
        // gives the 420 that both tests expect.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5120}).build());
        return controller;
    }

    @Test
    public void stepsCountedBeforeShutdownAreKept() {
        ServiceController<StepCounterService> controller = walk();
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        // The broadcast is delivered through the main looper, so idling it runs the shutdown
        // receiver before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("420", app.getSharedPreferences("sport_data_sp", Context.MODE_PRIVATE)
                .getString("sport_data_sp_step", null));
        controller.destroy();
    }

    @Test
    public void aNewDaysRecordCarriesTheDaysSteps() throws Exception {
        ServerLogin.newAccountWithPerson();
        ServiceController<StepCounterService> controller = walk();
        // the service was started the day before
        ReflectionHelpers.setField(controller.get(), "currentDate", "2000-01-01");
        // The tick makes the service see that the date it holds is not today, and that change of
        // day is what should write the record.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The record is not written by the time sendBroadcast returns, so the test polls the
        // upload table until a row appears.
        ServerLogin.until("the day's record", () -> !DataManager.getInstance().queryAll("/api/v2/user/add_ss_sport_data").isEmpty());

        List<SSSportData> records = DataManager.getInstance().queryAll("/api/v2/user/add_ss_sport_data");
        // The row's data holds SSSportDataBean JSON, and its steps field should carry the 300 +
        // 120 = 420 counted.
        assertEquals("420", GsonUtil.buildGsonI().fromJson(records.get(0).getData(), SSSportDataBean.class).getSteps());
        controller.destroy();
    }
}
