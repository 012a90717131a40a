/*
 * Holds the shared constants for a firmware upgrade over Bluetooth LE and for cached device info:
 * SharedPreferences file names and keys, storage paths, upgrade GATT UUIDs and packet sizing.
 * There is no behaviour or call order, only static values read by other classes.
 */
package utils;

import android.os.Environment;

import com.rentara.ble.model.ECGAnalyseModel;

import java.io.File;
import java.util.UUID;

/**
 * Class Note: 升级常量配置
 */

public class UpgradeConfig {

    // 公共常量
    public static final String UPGRADE_SP_NAME = "upgrade_sharedpreference";
    // Some Key For SP
    public static final String SP_UID = "userid";
    public static final String FILE_NAME = "ecg_data";
    /**
     * Built once when the class loads and ends in a separator, so a file name can be appended
     * directly.
     */
    public static final String UPGRADE_SDCARD_DIR_PATH = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "ecg_upgrade" + File.separator; // 升级文件夹路径
    public static final String AIPBFILT_DIR_PATH = ECGAnalyseModel.SDCARD + "/ecg/pb" + File.separator; // .pb文件路径
    public static final String UPGRADE_SP_AIPB_CHECKUPGRADE_TIME = "aipbIsUpgrade"; // 上次检测.pb更新的
    public static final String UPGRADE_SP_FWINFO = "upgrade_fwinfo"; // 固件信息

    public static final String DEVINFO_SP_NAME = "devinfo_sharedpreference";

    /**
     * Keys inside the DEVINFO_SP_NAME preferences file, not the upgrade one.
     */
    public static final String DEVINFO_SP_mfname = "devinfo_mfname";
    public static final String DEVINFO_SP_modelnum = "devinfo_modelnum";
    public static final String DEVINFO_SP_devsn = "devinfo_devsn";
    public static final String DEVINFO_SP_fwversion = "devinfo_fwversion";
    public static final String DEVINFO_SP_hdversion = "devinfo_hdversion";

    // 设备相关常量
    public static final String DEVINFO_SP_modeltype = "devinfo_modeltype";
    public static final String DEVINFO_SP_devmacadd = "devinfo_devmacadd";
    public static final String DEVINFO_SP_userid = "devinfo_userid";
    public static final String DEVINFO_SP_devname = "devinfo_devname";

    /**
     * Not final, so code can change it at runtime, and every reader then sees the new name.
     */
    public static String UPGRADE_SDCARD_FILE_NAME = "ecg_upgrade.bin"; // 升级文件名
    public static final String UPGRADE_ASSETS_FILE_NAME = "upgrade_proj123-BCM920736TAG_Q32-rom-ram-Wiced-release.ota.bin"; // assets中的升级文件名

    public static final String UPGRADE_SUCCEED = "upgrade_succeed";


    // 升级service的UUID
    public static final UUID UUID_UPGRADE_SERVICE = UUID.fromString("9e5d1e47-5c13-43a0-8635-82ad38a1386f");

    // 升级使能notify的controlpoint
    public static final UUID UUID_UPGRADE_CONTROL_POINT = UUID.fromString("e3dd50bf-f7a7-4e99-838e-570a086c666b");

    // 升级数据写入的data
    public static final UUID UUID_UPGRADE_DATA = UUID.fromString("92e86c7a-d961-4091-b74f-2409e72efe36");

    // 升级使能notify的确认描述符
    public static final UUID UUID_CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Goes to the 0x2902 descriptor in little-endian order, and 0x03 sets both the notify bit and
     * the indicate bit.
     */
    public static final byte[] ENABLE_NOTIFICATION_VALUE = new byte[]{0x03, 0x00};
    /**
     * Twenty bytes matches the default ATT MTU of 23 minus its 3-byte header, so a 1000-byte image
     * goes out as 50 writes.
     */
    public static final int DATA_BLOCK_SIZE = 20;// 升级数据分包大小
    public static final String ECG_DATA_STATISTICS_USERIDSSIDTIMESTAMP = "ecg_data_statistic_timestamp";

    /**
     * Evaluates to 86,400,000 ms, which still fits in int before it is widened to long.
     */
    public static final long ONEDAY = 1000 * 60 * 60 * 24;

    public static final String FW_UPGRADE_DEVINFO_SP_NAME="fwupgrade_deviceinfo";


}
