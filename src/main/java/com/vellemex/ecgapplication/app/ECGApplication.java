/*
 * Application subclass whose onCreate runs once per process before any activity and sets up shared
 * services. It keeps the application context in a static field, then initialises activity
 * tracking, HTTP codes, preferences, debugging, downloads, utilities, a shared thread pool, event
 * registration, the MQTT message callback, local logging and push. It finishes by loading the
 * saved server base URL. Its static getters expose that context, a lazily created preferences
 * wrapper on "ecg_data", the stored user id and token, and ECGFile paths, so they depend on
 * onCreate having run first.
 */
package com.vellemex.ecgapplication.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.facebook.stetho.Stetho;
import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.http.http3.IkEcgHttpConfig;
import com.vellemex.ecgapplication.mqtt.MqttMessageCallBack;
import com.vellemex.ecgapplication.utils.DeviceUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SPUtils;
import com.vellemex.ecgapplication.utils.Utils;
import com.vellemex.ecgapplication.utils.act_manager.ActUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.telrerex.ecg.kmqlibrary.KMQClient;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ECGApplication extends Application {

    /**
     * Null until onCreate runs, so every static helper that reads it needs onCreate to have run.
     */
    private static Context context;//全局context
    private static String userid;
    private static String usertoken;
    /**
     * Shared pool created once in onCreate and not shut down in this class; it is public, so any
     * class can submit work to it.
     */
    public static ExecutorService mCachedService;
    private static Utils utils;
    private static boolean MsgUIisForeground;
    public static final String FILE_NAME = "ecg_data";
    private static SPUtils spUtils;

    public void onCreate() {
        super.onCreate();

        // Must come first: getSpUtils, used at the end of onCreate, builds its SPUtils from this
        // context.
        context = getApplicationContext();
        ActUtils.init(this);
        URLCODE.initHttpCode(context);
        // 解决7.0Android拍照崩溃问题
        solveNougatPhoto();
        DownDataUtil.initSPUtils(context);

        //stetho
        Stetho.initializeWithDefaults(this);

        //下载文件框架
        FileDownloader.init(context);

        //utils初始化
        if (utils == null) {
            // The null guard means getInstance and Utils.init run only while the static field is
            // still unset.
            utils = Utils.getInstance();
            Utils.init(context);
        }

        //缓存线程池
        if (mCachedService == null) {
            // A cached pool creates threads on demand and reuses idle ones, so submitted tasks do
            // not wait behind a fixed pool size.
            mCachedService = Executors.newCachedThreadPool();
        }

        //事件管理器注册
        IKEventManager.getEvent().registerAll();


        // SDK配置
        KMQClient.getInstance().setKMQMsgCbkInterface(MqttMessageCallBack.getInstance());


        // 初始化本地log
        try {
            // Any exception from log setup is swallowed, so a logging failure cannot stop the rest
            // of startup, including push setup.
            LogUtils.init(true, false, 'v', "EcgApplication", ECGFile.Logcat_rx, context);
        } catch (Exception ignored) {

        }

        //极光推送。
        JPushInterface.setDebugMode(true);
        // Debug mode is switched on before init so it applies from the start.
        JPushInterface.init(getApplicationContext());

        // A base URL saved under "baseurl" overrides the built-in default, and the default is the
        // fallback when none is saved. Every space is stripped, so "a b" becomes "ab".
        IkEcgHttpConfig.baseUrl_config = getSpUtils().getString("baseurl", IkEcgHttpConfig.baseUrl_config).replaceAll(" ", "");
    }

    /**
     * 添加更新时间
     */
    private void setDefaultCheckTime() {
        // A missing key reads as the default "1", so nothing is written then; only a stored value
        // other than "1" is reset to "1".
        if (!TextUtils.equals(getSpUtils().getString("time_set", "1"), "1"))
            getSpUtils().putString("time_set", "1");
    }

    private void solveNougatPhoto() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // setVmPolicy replaces the VM policy with one built from a fresh builder, which enables no
        // checks. The detectFileUriExposure call comes after build and changes only the builder,
        // not the installed policy.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 拍照保存图片的文件
     */
    public static File getCameraFile() {
        // Builds a path under ECGFile.imageCache with the name ECGFile supplies; constructing a
        // File creates nothing on disk.
        return new File(ECGFile.imageCache, getPhotoFileName());
    }

    public static String getSPUID() {
        // Reads the preference key "userid", the same key setUserid writes.
        return getSpUtils().getString("userid");
    }

    public static void setUserid(String id) {
        getSpUtils().putString("userid", id);
    }

    public static String getUsertoken() {
        // Reads the preference key "token", the same key setUsertoken writes.
        return getSpUtils().getString("token");
    }

    public static void setUsertoken(String token) {
        getSpUtils().putString("token", token);
    }

    public static String getPhotoFileName() {
        return ECGFile.getInstance().getPhotoFileName();
    }

    public static Context getECGApplicationContext() {
        return context;
    }

    /**
     * 返回手机本地语言
     *
     * @return
     */
    public static String getLocaleLanguage() {
        // Falls back to "" when the configuration or its locale is null; otherwise returns the
        // locale's language code, such as "en".
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration != null) {
            Locale locale = configuration.locale;
            if (locale != null) {
                return locale.getLanguage();
            }
        }
        return "";
    }

    public static boolean isMsgUIisForeground() {
        return MsgUIisForeground;
    }

    public static void setMsgUIisForeground(boolean msgUIisForeground) {
        ECGApplication.MsgUIisForeground = msgUIisForeground;
    }


    /**
     * 取得 SPUtils
     *
     * @return
     */
    public static SPUtils getSpUtils() {
        // Created on the first call and reused afterwards. It is built from context, so it needs
        // onCreate to have set context first.
        return spUtils == null ? (spUtils = new SPUtils(ECGApplication.FILE_NAME, context)) : spUtils;
    }


    public static Utils getUtils() {
        return utils;
    }

    public static String getAppver() {
        return DeviceUtil.getVersionName(context);
    }


    public static String getDeviceId_2() {
        return DeviceUtil.getDeviceId(context);
    }

    /**
     * 初始化一些创建文件夹
     */
    private void initDir() {
        ECGFile.getInstance().initDir();
    }


    /**
     * This method and the path getters below only delegate to the ECGFile singleton, giving one
     * static entry point for file locations.
     */
    public static String getECGDataName() {
        return ECGFile.getInstance().getECGDataName();
    }

    //ECGFILE——Base
    public static String getECGDataDir() {
        return ECGFile.getInstance().getECGDataDir();
    }

    //ECGFILE——ECGFilePath
    public static String getFilePath(String fileName) {
        return ECGFile.getInstance().getFilePath(fileName);
    }

    //ECGFILE——Download
    public static String getECGDownLoadDir() {
        return ECGFile.getInstance().getECGDownLoadDir();
    }

    //ECGFILE——Log
    public static String getLogcatDir() {
        return ECGFile.getInstance().getLogcatDir();
    }

    //ECGFILE——Cache
    public static String getECGCacheDir() {
        return ECGFile.getInstance().getECGCacheDir();
    }

    //ECGFILE——TarFile
    public static String getTarPath(String fileName) {
        return ECGFile.getInstance().getTarPath(fileName);
    }

    //ECGFILE——PDF
    public static String getECGPDFDir() {
        return ECGFile.getInstance().getECGPDFDir();
    }

    //ECGFILE——PDFFile
    public static String getPDFPath(String fileName) {
        return ECGFile.getInstance().getPDFPath(fileName);
    }

    //ECGFILE——ECG
    public static String getECGDir() {
        return ECGFile.getInstance().getECGDir();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by the
        // startup code.
        MultiDex.install(this);
    }

    /**
     * 崩溃信息存起来
     */
    private void addCrashLog() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }
}
