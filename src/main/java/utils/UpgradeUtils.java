/*
 * Helpers for a firmware upgrade flow. They copy an upgrade binary from the app assets or an
 * upgrade directory to the external storage root, hash files with MD5, delete temporary files,
 * format numeric versions and decide whether an upgrade is pending. Upgrade info is stored as JSON
 * in SharedPreferences under a key suffixed with a UID string read from another preferences file,
 * so setFwUpdateBean and getFwUpdateBean only round-trip while that UID is unchanged.
 * isHasNewVersion combines the stored flag with a check that the matching binary exists on disk.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.bean.FwUpgradeBean;

import com.rentara.utils.GsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UpgradeUtils {
    public static final String TAG = "UpgradeUtils";

    public static void copyUpdateBin(Context context) {
        // 内置
        String path = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "ecg_upgrade.bin";
        // The asset named by UPGRADE_SDCARD_FILE_NAME is written to the fixed name ecg_upgrade.bin
        // at the storage root; FileOutputStream truncates any existing file there.
        Log.e("file", path);
        File internalStorage = new File(path);

        try {
            InputStream myInput = context.getAssets().open(UpgradeConfig.UPGRADE_SDCARD_FILE_NAME);
            FileOutputStream myOutput = new FileOutputStream(internalStorage);
            byte buffer[] = new byte[1024 * 8];
            int length;

            // Only the bytes read on each pass are written, so the final partial chunk is not
            // padded with stale buffer content.
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.close();
            myInput.close();

        } catch (IOException e) {
            // IOExceptions are only printed, so callers cannot tell whether the copy finished.
            e.printStackTrace();
        }
    }

    public static void copyUpgrade2gen() {

        // Unlike copyUpdateBin, the destination keeps the configured file name and the source is
        // read from UPGRADE_SDCARD_DIR_PATH.
        String path = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME;
        Log.e("file", path);
        File internalStorage = new File(path);

        try {
            InputStream myInput = new FileInputStream(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME);
            FileOutputStream myOutput = new FileOutputStream(internalStorage);
            byte buffer[] = new byte[1024 * 8];
            int length;

            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.close();
            myInput.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * get file md5 value.
     *
     * @param file 要计算的文件
     * @return 文件的MD5校验码
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    public static String getFileMD5(File file)
            throws NoSuchAlgorithmException, IOException {
        // Directories and missing paths return null instead of throwing, so callers must
        // null-check.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        in = new FileInputStream(file);
        while ((len = in.read(buffer, 0, 1024)) != -1) {
            digest.update(buffer, 0, len);
        }
        in.close();
        // Signum 1 keeps the 16-byte digest non-negative, and %032x left-pads with zeros, so a
        // digest starting 0x0a still yields 32 hex characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile 文件路径
     * @return 文件是否存在
     */
    public static boolean isFileExist(String strFile) {
        File f = new File(strFile);
        return f.exists();
    }

    /**
     * 删除目录下的文件，或删除该文件
     *
     * @param path
     */
    public static void clearTemp(String path) {
        File file = new File(path);
        // Only direct children are deleted; delete returns false for a non-empty subdirectory, and
        // that result is ignored.
        if (file.isDirectory()) {
            File[] f = file.listFiles();
            for (int i = 0; i < f.length; i++) {
                f[i].delete();
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 将数值形式的版本号转化为显示的形式，例如214 -转化为"V2.14"
     *
     * @param versionNum 数值型的版本号
     * @return 显示形式的版本号
     */
    public static String versionNum2Shown(String versionNum) {
        // A non-numeric string throws NumberFormatException.
        int buf = Integer.parseInt(versionNum);
        // 默认版本
        buf = (buf < 100) ? 210 : buf;
        // For example, 214 gives "V2.14", 205 gives "V2.05", and anything below 100, such as 99,
        // is replaced first and gives "V2.10".
        return String.format("V%d.%02d", buf / 100, buf % 100);
    }

    public static String getChrValue(byte[] value) {
        int i = 0;
        int length = value.length;
        char[] buffer = new char[length];
        for (int j = 0; j < buffer.length; j++) {
            Log.i("lercheeeeeeeeee",value[j]+"");
            // Bytes are copied as chars until the first zero or negative byte, so {0x41, 0x42, 0,
            // 0x43} gives "AB".
            if (value[j] == 0 || Integer.valueOf(value[j]) < 0) {
                break;
            } else {
                i++;
                buffer[j] = (char) value[j];
            }
        }

        // i counts the copied chars, which is also the index where copying stopped.
        String devname = String.valueOf(buffer).substring(0, i);
        return devname;
    }

    /**
     * 检查是否有新版本更新
     *
     * @param context
     * @return
     */
    public static boolean isHasNewVersion(Context context) {
        // getFwUpdateBean never returns null, so fw can be dereferenced directly.
        FwUpgradeBean fw = getFwUpdateBean(context.getApplicationContext());

        boolean isUpgrade = fw.isUpgrade();  // 是否需要升级
        boolean isNeedUpdate = !TextUtils.isEmpty(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME);
        if (isNeedUpdate) {
            String filterName = UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME;
            // The server version defaults to "210" on load, so this usually builds a versioned
            // name such as ecg_upgrade_214.bin in the upgrade directory.
            String serverV = fw.getServerVersion();
            if (!TextUtils.isEmpty(serverV)) {
                serverV = UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + "ecg_upgrade_" + serverV + ".bin";
            } else {
                serverV = filterName;
            }
            // 升级文件是否存在
            isNeedUpdate = new File(serverV).exists();
        }

        // An upgrade is reported only when the stored flag is set and the binary is present.
        return (isUpgrade && isNeedUpdate);
    }

    /**
     * 设置升级相关信息，并保存在sp里
     *
     * @param context
     * @param fw
     */
    public static void setFwUpdateBean(Context context, FwUpgradeBean fw) {
        SharedPreferences sp = context.getSharedPreferences(UpgradeConfig.UPGRADE_SP_NAME, Context.MODE_PRIVATE);
        String spuid = getSPUID(context);
        String data = GsonUtil.buildGsonI().toJson(fw);
        // If no UID is stored, string concatenation appends "null" to the key; apply saves
        // asynchronously.
        sp.edit().putString(UpgradeConfig.UPGRADE_SP_FWINFO + spuid, data).apply();
    }


    /**
     * 获取升级相关信息
     *
     * @param context
     * @return
     */
    public static FwUpgradeBean getFwUpdateBean(Context context) {
        SharedPreferences sp = context.getSharedPreferences(UpgradeConfig.UPGRADE_SP_NAME, Context.MODE_PRIVATE);
        String spuid = UpgradeConfig.UPGRADE_SP_FWINFO + getSPUID(context);

        String tem = null;
        FwUpgradeBean fw = null;
        // A missing or empty entry leaves fw null, and a fresh bean is created below.
        tem = sp.getString(spuid, null);
        if (!TextUtils.isEmpty(tem)) {
            fw = GsonUtil.buildGsonI().fromJson(tem, FwUpgradeBean.class);
        }

        if (fw == null) {
            fw = new FwUpgradeBean();
        }

        if (fw != null) {

            // Empty versions default to "210", the same default versionNum2Shown uses for small
            // values.
            if (TextUtils.isEmpty(fw.getServerVersion())) {
                fw.setServerVersion("210");
            }

            if (TextUtils.isEmpty(fw.getDeviceVersion())) {
                fw.setDeviceVersion("210");
            }
        }


        return fw;
    }


    /**
     * 获取SharedPreferences需要的UID
     *
     * @param context
     * @return
     */
    public static String getSPUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(UpgradeConfig.FILE_NAME, Context.MODE_PRIVATE);
        // Returns null when no UID has been saved.
        return sp.getString(UpgradeConfig.SP_UID, null);
    }

    /**
     * 获取DEV核心SN
     *
     * @param coreSn
     * @return
     */
    public static String Mac2DevSn(String coreSn) {
        String mac = coreSn.replaceAll(":", "");
        String result = "";
        int len = mac.length();
        // At least 12 hex digits are required after removing colons; otherwise an empty string is
        // returned.
        if (mac.isEmpty() || len < 12) {
            return result;
        }

        // Bytes 1 and 2 become decimal with at least two digits each, byte 3 is skipped, "13" is
        // inserted, and the last three bytes become at least five decimal digits. For example,
        // "12:34:56:78:9A:BC" gives 18, 52, "13" and 0x789ABC = 7903932, so "1852137903932".
        result = Hex2Dec(mac.substring(0, 2), 2) + Hex2Dec(mac.substring(2, 4), 2);
        result += "13";
        result += Hex2Dec(mac.substring(6, 12), 5);
        return result;
    }

    /**
     * Hex转为Dec
     *
     * @param str
     * @param len 输出的最小位数，不足时前面补'0'
     * @return
     */
    public static String Hex2Dec(String str, int len) {
        String tem = "";
        if (str.isEmpty()) {
            return tem;
        }

        // The inner format builds a pattern such as "%02d" for len 2; non-hex input throws
        // NumberFormatException.
        return String.format(String.format("%%0%dd", len), Integer.parseInt(str, 16));
    }

    /**
     * 是否为小米HM2A
     *
     * @return
     */
    public static boolean isXiaomiHM() {

        boolean isxiaomi = false;

        String manufactur = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;

        if (TextUtils.isEmpty(manufactur) || TextUtils.isEmpty(model)) return isxiaomi;

        boolean isManufacturer = false;

        // Matching is exact and case-sensitive.
        isManufacturer = TextUtils.equals(manufactur, "Xiaomi");

        // Only the model strings "HM 2A" and "HM" qualify.
        boolean isHm = (TextUtils.equals(model, "HM 2A") || TextUtils.equals(model, "HM"));

        if (isManufacturer && isHm) {
            isxiaomi = true;
        }

        return isxiaomi;
    }

}
