/*
 * Keeps a step count using a baseline: onSensorChanged sets currentStepCount to the counter
 * reading minus the first reading seen since isInit was last cleared. Minute ticks from
 * TimeReceiver post MSG_ACTION to a HandlerThread, where handleMessage adds that count to the
 * stored total and then clears both the count and isInit, so the next reading becomes the new
 * baseline. onCreate builds the worker Handler that the tick receiver relies on, while the
 * receivers and sensor listeners are registered in onStartCommand. currentStepCount and isInit are
 * written by the sensor callback, the worker thread and ShutDown.
 */
package com.vellemex.ecgapplication.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.SSSportDataBean;
import com.vellemex.ecgapplication.data.greendb3.SSSportData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.receiver.rentaRaStepCounterReceiver;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts steps from the hardware step counter. Once a minute it folds the steps counted since the
 * last flush into a running total kept in SharedPreferences. On a new day, or at 22:00, it resets
 * that total and queues the day's record.
 */
public class StepCounterService extends Service implements SensorEventListener,rentaRaStepCounterReceiver.BootCallBack,Handler.Callback {


    /**
     * Application context, used to register and unregister the receivers and to open the
     * SharedPreferences file.
     */
    private Context context;

    // 定义了一个iKinloopStepCounterReceiver对象
    private rentaRaStepCounterReceiver stepCounterReceiver;

    // 定义了一个TimeReceiver对象
    private TimeReceiver timeReceiver;

    // 定义了一个表示当前总步数的整型变量
    private int currentStepCount;

    // 定义了一个计步器步数的起始值
    private int initStep;

    // 定义了一个TAG
    private final String TAG = "StepCounterService---";

    // 定义了一个SensorManager 对象
    private SensorManager mSensorManager;

    // 定义了一个计步器的Sensor 对象
    private Sensor stepCounterSensor;

    // 定义了一个步行探测器的Sensor 对象
    private Sensor stepDetectorSensor;

    // 定义了一个子线程对象
    private HandlerThread handlerThread;

    // 定义了一个在线程中处理消息的Handler
    private Handler workHandler;

    // 定义了一个表示消息的Action的整型变量
    private final int MSG_ACTION = 0;

    // 定义了一个表示计步器步数是否已经初始化的boolean变量
    private boolean isInit = false;

    // 定义了一个表示当前日期的字符串
    private String currentDate;

    /**
     * Opened lazily in handleMessage or ShutDown. The total is stored as a decimal string under
     * "sport_data_sp_step", and null means nothing has been saved.
     */
    private SharedPreferences sp;



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"onCreate()========");

        context =getApplicationContext();
        //android8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //id为随意设定的
            String CHANNEL_ONE_ID = "id";
            String CHANNEL_ONE_NAME = "name";
            // On Android 8.0 and above a notification needs a channel, so the channel is created
            // before the service is moved to the foreground with an empty notification under id 1.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                    .build();
            startForeground(1, notification);
        }
        stepCounterReceiver = new rentaRaStepCounterReceiver(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepCounterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        stepDetectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

        // Starting date against which isNewday detects a day change.
        currentDate = DateUtil.currentDate();

        if (handlerThread == null) {
            // Ticks are handled on this background thread, so saving the total and queueing the
            // record stay off the main thread.
            handlerThread = new HandlerThread(getClass().getSimpleName());
            handlerThread.start();
        }

        if (workHandler == null) {
            workHandler = new Handler(handlerThread.getLooper(), this);
        }



    }


    private void registReceiver(Context context) {
        Log.i(TAG,"registReceiver()========");
        IntentFilter intentFilter = new IntentFilter();
        // TIME_TICK is only delivered to receivers registered at run time, which is why it is
        // registered here in code.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);


        if (timeReceiver == null) timeReceiver = new TimeReceiver();
        context.registerReceiver(timeReceiver, intentFilter);
        // The shutdown and boot actions go to stepCounterReceiver, which was constructed with this
        // service.
        IntentFilter bootFilter = new IntentFilter(Intent.ACTION_SHUTDOWN);
        bootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        context.registerReceiver(stepCounterReceiver, bootFilter);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG,"onStartCommand()========");

            // Each object is recreated only if it is missing, so a later start command reuses what
            // onCreate built.
            if (context ==null)context = getApplicationContext();
            // 注册BroadcastReceiver
            registReceiver(context);
            if (mSensorManager ==null)mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (stepCounterSensor ==null)stepCounterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (stepDetectorSensor ==null)stepDetectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            // 设置监听设备步数变化的监听器及其传感器的延迟
            mSensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
            // Step detector events also reach onSensorChanged, but they fail its type check and
            // change nothing.
            mSensorManager.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST);

            // 标明服务被Kill后会重启
            return START_STICKY;

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    // 当服务被销毁的时候执行
    @Override
    public void onDestroy() {
        Log.i(TAG,"onDestroy()========");
        // 取消注册该传感器监听器
        if (mSensorManager !=null){
            // These guards cover devices that lack a sensor, where getDefaultSensor returned null.
            if (stepCounterSensor !=null)mSensorManager.unregisterListener(this, stepCounterSensor);
            if (stepDetectorSensor !=null)mSensorManager.unregisterListener(this, stepDetectorSensor);
        }

        // 注消BroadcastReceiver
        context.unregisterReceiver(timeReceiver);
        context.unregisterReceiver(stepCounterReceiver);

        super.onDestroy();
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Log.i(TAG,"onSensorChanged()========");

        // The counter reports steps since the device booted, as a float; only the difference from
        // the baseline is used here.
        int tempStep = (int) sensorEvent.values[0];
        if (stepCounterSensor !=null&& sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            if (!isInit) {
                // 标记为已初始化，以后不再赋值
                isInit = true;
                initStep = tempStep;
            }
            // Example: the first reading after a flush is 1200, so initStep is 1200, and a later
            // reading of 1250 gives currentStepCount 50. The value is overwritten on each event,
            // not accumulated.
            currentStepCount = tempStep - initStep;
            Log.i(TAG,"onReceive()======currentStepCount:"+currentStepCount);


        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    @Override
    public boolean handleMessage(Message message) {
        // Runs on handlerThread, once for each flush request sent by TimeReceiver.
        if (message.what == MSG_ACTION) {
            // 获取上一次保存的步数
            if (sp == null) sp = context.getSharedPreferences("sport_data_sp", Context.MODE_PRIVATE);

            if (stepCounterReceiver ==null)stepCounterReceiver = new rentaRaStepCounterReceiver(this);

            // The record is only built when at least one user exists. Without a user, currentDate
            // is not moved, so the day test stays true while steps keep being added to the stored
            // total.
            if (isNewday() && SsUtil.getInstance().getAllUser().size()>0) {
                // Moving currentDate first stops the date comparison from firing again on later
                // ticks of the same day.
                currentDate = DateUtil.currentDate();

                // The day's steps: the stored total and the steps since it was saved.
                String dayStr = sp.getString("sport_data_sp_step", null);
                if (!TextUtils.isEmpty(dayStr)) currentStepCount += Integer.valueOf(dayStr);

                SSSportDataBean bean = new SSSportDataBean();
                bean.setUserid(ECGApplication.getSPUID());
                bean.setSsid(SsUtil.getInstance().getAllUser().get(0).getSsid());
                // Calories are 2 per step and mileage is 0.6 m per step.
                bean.setSteps(String.valueOf(currentStepCount));
                // Example: 1000 steps gives cal "2000" and mileage "600.0".
                bean.setCal(String.valueOf(2*currentStepCount));
                bean.setMileage(String.valueOf(0.6d*currentStepCount));//真实步距是60厘米==0.6米,米
                bean.setDetecttime(""+ DateUtil.currentSubtleTime());
                bean.setTimestamp(String.valueOf(System.currentTimeMillis()));
                bean.setRecordmode(String.valueOf(20000));
                SSSportDataBean.gpsdata gpsdata1 = new SSSportDataBean.gpsdata();
                gpsdata1.setCity("");
                gpsdata1.setLat("");
                gpsdata1.setLon("");
                SSSportDataBean.envdata envdata1 = new SSSportDataBean.envdata();
                envdata1.setTemp("");
                envdata1.setHum("");
                envdata1.setPa("");
                envdata1.setPm2_5("");
                // Device details are attached only when a device is bound under type "30000";
                // otherwise detectdev is left unset.
                BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("30000");
                if (bleDeviceBean != null) {
                    SSSportDataBean.detectdev detectdev = new SSSportDataBean.detectdev();
                    detectdev.setDevsn(bleDeviceBean.getDevsn());
                    detectdev.setDevmanuid(bleDeviceBean.getDevmanuid());
                    detectdev.setDevmode(bleDeviceBean.getDevmode());
                    detectdev.setDevtype(bleDeviceBean.getDevtype());
                    detectdev.setDevfwver(bleDeviceBean.getDevfwver());
                    bean.setDetectdev(detectdev);
                }
                bean.setGpsdata(gpsdata1);
                bean.setEnvdata(envdata1);
                SSSportData ssSportData = new SSSportData();
                ssSportData.setData(GsonUtil.buildGsonI().toJson(bean));
                // The record is stored as JSON in an SSSportData row and handed to DataManager
                // along with the endpoint path it belongs to.
                DataManager.getInstance().addOne("/api/v2/user/add_ss_sport_data", ssSportData, false, true);

                // The new day starts from zero.
                isInit = false;
                currentStepCount = 0;
                 //更新数据
                sp.edit().putString("sport_data_sp_step", null).apply();
            }
            // After a day reset the stored value is null and the count is 0, so the save below
            // writes "0" and the next day starts from an empty total.
            String stepStr = sp.getString("sport_data_sp_step", null);
            if (!TextUtils.isEmpty(stepStr)) {
                // Example: a stored "300" plus 50 counted since the last tick saves "350".
                final int lastStepCount = Integer.valueOf(stepStr);
                // 需要加上上一次保存的步数，才为当前的步数
                currentStepCount += lastStepCount;

            }

            // 保存步数
            Log.i(TAG,"currentStepCount===="+currentStepCount);

            sp.edit().putString("sport_data_sp_step", String.valueOf(currentStepCount)).apply();
            // Clearing isInit makes the next counter reading the new baseline, so the steps just
            // saved are not counted again.
            isInit = false;
            currentStepCount =0;
        }


        // Returning false lets the Handler's own handleMessage run too; the plain Handler built in
        // onCreate does nothing there.
        return false;
    }



    //时间的广播
    private class TimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG,"onReceive()======action=="+intent.getAction());
            switch (intent.getAction()) {
                // TIME_TICK：每分钟执行
                case Intent.ACTION_TIME_TICK:

                case Intent.ACTION_DATE_CHANGED:

                case Intent.ACTION_TIME_CHANGED:

                    // All three actions fall through to the same flush request. The filter built
                    // in registReceiver lists only TIME_TICK.
                    workHandler.sendEmptyMessage(MSG_ACTION);
                    break;
            }
        }
    }

    // 判断步数存储时间是否为新的一天
    private boolean isNewday() {
        // True for the whole 22:00 minute, which with one tick a minute normally means a single
        // flush, or whenever DateUtil's date string differs from currentDate.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        String newstr = sf.format(new Date());
        return "22:00".equals(newstr) ||!currentDate.equals(DateUtil.currentDate());
    }


    @Override
    public void BootComplete() {
    }

    //关机或重启时的回调
    @Override
    public void ShutDown() {
       // Saves the steps counted since the last tick, because the hardware counter restarts after
       // a reboot and its baseline is lost.
       if (sp==null)sp=context.getSharedPreferences("sport_data_sp", Context.MODE_PRIVATE);

        // The steps since the last save are added to the stored total.
        String stepStr = sp.getString("sport_data_sp_step", null);
        if (!TextUtils.isEmpty(stepStr)) currentStepCount += Integer.valueOf(stepStr);
        sp.edit().putString("sport_data_sp_step", String.valueOf(currentStepCount)).apply();
        // Clearing isInit and the count makes the next reading a fresh baseline, so these steps
        // are not added a second time.
        isInit = false;
        currentStepCount =0;
    }


}
