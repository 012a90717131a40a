/*
 * Runs a background check of whether this phone's manufacturer and model appear in a JSON list of
 * Bluetooth connection interval settings. The list is read from an asset and compared with a copy
 * cached on external storage, and the cache is rewritten when needed. The chosen text is then
 * parsed and matched against android.os.Build. On a match the listener receives the minimum and
 * maximum interval; with no match, only a log line is written.
 */
package com.vellemex.blesettings;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.utils.GsonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleAdatapterSetting {

    private static final String TAG = BleAdatapterSetting.class.getSimpleName();
    public static ExecutorService mCachedService;
    private static final String filename = "ble_adapter.json";
    /**
     * Read once when the class loads; the two paths below are built from it and add a separator
     * only when the path does not already end with one.
     */
    public static String SDCARD = Environment.getExternalStorageDirectory().getPath();//獲得SD卡路徑

    public static final String ECG = "rentara_ecg";

    /**
     * SD卡
     */
    public static final String SDCARD_ECG = (SDCARD.endsWith(File.separator) ? (SDCARD + ECG) :
            (SDCARD + File.separator + ECG));


    /**
     * 緩存
     */
    public static final String ECGBLEADAPTER = (SDCARD.endsWith(File.separator) ? (SDCARD + ECG + File.separator + "blesetting") :
            (SDCARD + File.separator + ECG + File.separator + "blesetting"));

    /**
     * 判斷該機型是否需要修改藍牙連接參數
     *
     * @param mContext
     */
    public static void setBleAdatapter(final Context mContext ,final OnSettingLinster settingLinster) {
        // The pool is created by the first call and reused afterwards; each call submits one task
        // to it.
        if (mCachedService == null) {
            mCachedService = Executors.newCachedThreadPool();
        }
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // The cache file sits at <external
                // storage>/rentara_ecg/blesetting/ble_adapter.json; getECGBLEDir creates the
                // folders first.
                String filePath = getECGBLEDir() + File.separator + filename;
                File fb = new File(filePath);
                // Starting as true means that when no cache file exists yet, the asset text is
                // written out as a new cache.
                boolean isHasNew = true;
                String net_string = getFromAssets(mContext, filename);
                if (fb.exists()) {
                    String loc_string = getFileString(fb);
                    // isHasNew becomes true only when the cached text equals the asset text; the
                    // cache is then deleted and rewritten with that same content. When the two
                    // differ, isHasNew is false, the cached file is left as it is, and net_string
                    // keeps the asset text, which is what gets parsed below.
                    isHasNew = TextUtils.equals(loc_string, net_string);
                    if (isHasNew) {
                        //與assets內容一致,刪除緩存,重新創建
                        fb.delete();
                        net_string = loc_string;
                    }
                }
                //更新緩存
                if (isHasNew ) {
                    try {
                        // An IOException here is only printed; saveFile still opens the file with
                        // FileOutputStream, which creates the file if it is absent.
                        fb.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    saveFile(net_string, fb);
                }
                //檢測參數的機型
                boolean isHuaWeiModel = isHuaWeiModel(settingLinster,net_string);
                Log.w(TAG, "Ble Setting Interval:" + isHuaWeiModel);
            }
        });
    }

    private static boolean isHasNew(String net_string, String loc_string) {
        List<BleAdapterSetBean.SetBean> bleAdapters = GsonUtil.buildGsonI().fromJson(loc_string, BleAdapterSetBean.class).getBleAdapters();
        List<BleAdapterSetBean.SetBean> bleAdapters1 = GsonUtil.buildGsonI().fromJson(net_string, BleAdapterSetBean.class).getBleAdapters();
        return bleAdapters.size() != bleAdapters1.size();
    }

    /**
     * 獲取文件內容
     *
     * @param f
     * @return
     */
    private static String getFileString(File f) {
        // Reads one char at a time using the platform default charset; on a read error it returns
        // whatever was read so far, which may be empty.
        String content = "";
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(new FileInputStream(f));

            int ch = 0;
            while ((ch = isr.read()) != -1)
                content += (char) ch;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 保存文件內容
     *
     * @param str
     * @param file
     */
    private static void saveFile(String str, File file) {
        // Replaces any existing content with the string encoded as UTF-8; errors are printed and
        // not reported to the caller.
        OutputStreamWriter osw = null;
        try {
            osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            osw.write(str);
            osw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判斷該機型是否需要修改藍牙連接參數
     *
     * @return
     */
    private static boolean isHuaWeiModel(OnSettingLinster linster ,String string) {
        List<BleAdapterSetBean.SetBean> bleAdapters = GsonUtil.buildGsonI().fromJson(string, BleAdapterSetBean.class).getBleAdapters();
        String phone_manuft = android.os.Build.MANUFACTURER;
        String phone_model = android.os.Build.MODEL;
        String phone_vesion = android.os.Build.VERSION.RELEASE;
        // A phone that reports an empty manufacturer or model never matches, so the listener is
        // not called.
        if (TextUtils.isEmpty(phone_manuft) || TextUtils.isEmpty(phone_model)) {
            return false;
        } else {
            boolean isResult = false;
            for (BleAdapterSetBean.SetBean setBean : bleAdapters) {
                String manufacturer = setBean.getManufacturer();
                String model = setBean.getModel();
                int maxInterval = setBean.getMaxInterval();
                int minInterval = setBean.getMinInterval();
                // Both fields must match exactly, including case; an entry with the same
                // manufacturer but a different model leaves isResult false and the loop continues.
                // The first match wins, so later duplicate entries are ignored.
                isResult = (TextUtils.equals(phone_manuft, manufacturer) && TextUtils.equals(phone_model, model));
                if (isResult) {
                    //機型匹配時,把連接參數回調給外部接口
                    linster.isHuaWeiModel(isResult,minInterval ,maxInterval);
                    break;
                }
            }
            return isResult;
        }
    }


    private static String getFromAssets(Context context, String fileName) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line.trim();
            // Lines are trimmed and joined; spaces inside JSON string values are kept. Any read
            // error returns "".
            return Result.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * If a plain file already holds the folder's name, it is deleted and the directory is created
     * in its place; the results of mkdirs are not checked.
     */
    private static void initPublicFile() {
        //SD卡
        File sdCard_ecg = new File(SDCARD_ECG);
        if (!sdCard_ecg.exists()) {
            sdCard_ecg.mkdirs();
        } else {
            if (sdCard_ecg.isFile()) {
                sdCard_ecg.delete();
                sdCard_ecg.mkdirs();
            }
        }
    }

    /**
     * This must run before the cache file is opened because it creates both folder levels; it
     * returns the path whether or not creation succeeded.
     */
    private static String getECGBLEDir() {
        //初始化文件夾
        initPublicFile();
        File device_ecg = new File(ECGBLEADAPTER);
        if (!device_ecg.exists()) {
            device_ecg.mkdirs();
        }
        return ECGBLEADAPTER;
    }

    /**
     * Called on the pool thread rather than the main thread, only when a match is found, so flag
     * is always true.
     */
    public interface OnSettingLinster {
        void isHuaWeiModel(boolean flag ,int minInterval , int maxInterval);
    }
}
