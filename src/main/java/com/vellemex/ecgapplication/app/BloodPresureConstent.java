/*
 * Holds the settings, Bluetooth service and characteristic UUIDs, timing values, message codes and
 * one-byte commands for the blood pressure meter code, plus helpers built on them. getnipbLV and
 * getnipbLVText both classify a systolic/diastolic reading through the private getLevel and map
 * the level it returns to an icon or a text resource, so the two agree on the level. uuidWithInt
 * expands a short number into a full UUID string. BinaryToHexString writes raw bytes as spaced hex
 * text.
 */
package com.vellemex.ecgapplication.app;

import android.text.TextUtils;

import com.vellemex.ecgapplication.R;

public class BloodPresureConstent {

	public static String IS_SHOW_BP = "is_show_bp";
	
	public static final int MSG_TIME_LIMIT = 1500;//测量时间限制
	/**
	 * MBB_NAME and YME_NAME are not final, unlike the model strings below, so other code can
	 * reassign them at runtime.
	 */
	public static String MBB_NAME = "BP";
	public static final String MAIBOBO_BP_MODEL_RBP = "RBP-9804";
	public static final String MAIBOBO_BP_MODEL_BP = "BP-88B";
	public static String YME_NAME = "YMETECH";
    /**
     * Each UUID constant expands its number through uuidWithInt, e.g. 65520 becomes
     * "0000fff0-0000-1000-8000-00805f9b34fb". Calling it from field initializers works because
     * uuidWithInt reads no static field.
     */
    public static final String MBB_SERVER1_UUID = uuidWithInt(65520);
    public static final String MBB_CHR1_UUID = uuidWithInt(65521);
    public static final String MBB_DESCT_UUID = uuidWithInt(10498);
    public static final String MBB_CHR2_UUID = uuidWithInt(65522);
	public static final String BP_MF_NAME = "脉搏波";
	public static final String BP_FW_VERSION = "100";
	public static final String BP_HD_VERSION = "100";
	public static final String BP_TYPE = "40000";
	public static final String MAIBOBO_MENUID = "maibobo";
	
    /**
     * At class load these hold the same four UUID strings as the MBB_* constants above (65520,
     * 10498, 65521, 65522), but they are not final.
     */
    public static String YMETECH_SERVER = uuidWithInt(65520);
    public static String YME_CONFIGURATION_UUID = uuidWithInt(10498);
    public static String YME_BLOODPRESURE_UUID = uuidWithInt(65521);
    public static String YME_BLOODPRESURE_UUID2 = uuidWithInt(65522);
	
	public static final int SCAN_TIME_PERIOD = 30000;
	/**
	 * CONNECTMODE_MAC (0) and CONNECTMODE_SCAN (1) select how a device is reached, and each has
	 * its own period value; both periods are 15000.
	 */
	public static final int CONNECTMODE_SCAN = 1;
	public static final int CONNECTMODE_MAC = 0;
	public static final int CONNECTMODE_SCAN_PERIOD = 15000;
	public static final int CONNECTMODE_MAC_PERIOD = 15000;
	public static final int INIT_CONNECT = 2;
	public static final int RESTART = 3000;
	public static final int MSG_COMMAND_TIME_OUT = 3000;//发送A，B命令超时
	public static final int MSG_COMMAND_A_TIME_OUT = 300;//发送A命令超时
	public static final int MSG_DETECT_AGAIN_TIME = 1000;//重发检测命令的时间
	public static final int MSG_DELAY=200;//发送命令的间隔
	/**
	 * No two MSG_* codes from here down share a value, so one handler can tell each of them apart.
	 */
	public static final int MSG_PAIRING=0xf61;//设备连接
	public static final int MSG_BLE_DISABLED=0xfe;//蓝牙不可用
	public static final int MSG_START_CONNECT=0xB1;
	public static final int MSG_DETECT_DATA=0xB2;
	public static final int MSG_DISCONNECT=0xf6;
	public static final int MSG_CONNECTED=0xf7;
	public static final int MSG_BLE_ERROR=0xf0;
	public static final int MSG_BLE_NOT_OPEN=0xf1;
	public static final int MSG_SCAN_FAILD=0xf2;//扫描设备失败
	public static final int MSG_SCAN_TIME_OUT=0xf3;//扫描设备超时
	public static final int MSG_BOND_DEVICE=0xf4;//配对
	public static final int MSG_NOT_BOND_DEVICE=0xf5;//未配对
	public static final int MSG_DETECTING=0xf8;//正在检测
	public static final int MSG_DETECT_OVER=0xfa;//检测结束
	public static final int MSG_DETECT_STOP=0xf9;//停止检测
	public static final int MSG_DETECT_TIME_OUT=0xfb;//检测超时
	public static final int MSG_DETECT_ERROR=0xfc;//检测失败
	public static final int MSG_LOW_BATTERY=0xfd;//电池电量不足
	public static final int MSG_COMMAND=0x66;//发送B命令
	public static final int MSG_COMMAND_A=0x68;//发送A命令开始检测
	public static final int MSG_DETECT_AGAIN=0x67;//A命令超时，重发A命令
	public static final int MSG_RESULT = 0x70;//血压结果信息
	public static final int MSG_RESULT_ERROR = 0x69;//异常信息
	
	/**
	 * One-byte command payloads: per the notes beside them, valueA starts a measurement and valueB
	 * is the B command; value1 and value0 carry 0x01 and 0xFF.
	 */
	public static final byte[] valueA = new byte[] { (byte) 0x0A };//A命令
	public static final byte[] valueB = new byte[] { (byte) 0x0B };//B命令
	public static final byte[] value1 = new byte[] { (byte) 0x01 };

	public static final byte[] value0 = new byte[] { (byte) 0xFF };

    /**
     * The number is printed as at least eight lowercase hex digits in front of the fixed suffix,
     * which is the Bluetooth base UUID; a negative int prints as its two's-complement hex.
     */
    public static String uuidWithInt(int sixteenHexFigures) {
        return String.format("%08x-0000-1000-8000-00805f9b34fb", sixteenHexFigures);
    }

    /**
     * Levels 1 and 4 share the light icon. A missing or unparsable reading makes getLevel return
     * R.string.noHistory, which falls to the default branch and then to the normal icon.
     */
    public static int getnipbLV(String high, String low) {
        int nipNo = getLevel(high, low);

        switch (nipNo) {
            case 1:// 单纯性高血压
                return R.mipmap.bp_lv_light;
            case 2:// 重度血压
                return R.mipmap.bp_lv_heavy;
            case 3:// 中度血压
                return R.mipmap.bp_lv_medium;
            case 4:// 轻度高血压
                return R.mipmap.bp_lv_light;
            case 5:// 正常高血压
                return R.mipmap.bp_lv_nh;
            case 6:// 低血压
                return R.mipmap.bp_lv_low;
            case 7:// 理想血压
                return R.mipmap.bp_lv_expect;
            case 8:// 正常血压
                return R.mipmap.bp_lv_normal;
            default:
                break;
        }
        return R.mipmap.bp_lv_normal;
    }

    /**
     * Unlike getnipbLV, an unclassified reading yields R.string.noHistory rather than the normal
     * label. Example: "150"/"95" gives level 4, so R.string.nipb_light.
     */
    public static int getnipbLVText(String high, String low) {
        int nipNo = getLevel(high, low);

        switch (nipNo) {
            case 1:// 单纯性高血压
                return R.string.bpdetect_danchunxinggaoxueya;
            case 2:// 重度血压
                return R.string.nipb_heavy;
            case 3:// 中度血压
                return R.string.nipb_medium;
            case 4:// 轻度高血压
                return R.string.nipb_light;
            case 5:// 正常高血压
                return R.string.nipb_nomal_high;
            case 6:// 低血压
                return R.string.nipb_low;
            case 7:// 理想血压
                return R.string.nipb_expect;
            case 8:// 正常血压
                return R.string.nipb_normal;
            default:
                return R.string.noHistory;
        }
    }

    // 无法判定时返回 R.string.noHistory
    private static int getLevel(String sSbp, String sDbp) {
        // The level starts as the R.string.noHistory resource id, so any path that sets no level
        // returns that id and the callers' switches send it to their default branch. This happens
        // when one value is positive and the other is not, e.g. "120" with "/".
        int level = R.string.noHistory;

        // Empty text and "/" both count as missing and become -1, which parses cleanly and then
        // fails the positive check below.
        if (TextUtils.isEmpty(sSbp) || "/".equals(sSbp)) {
            sSbp = "-1";
        }
        if (TextUtils.isEmpty(sDbp) || "/".equals(sDbp)) {
            sDbp = "-1";
        }

        int Sbp = -1;
        // Text that is not a plain integer, such as "120.5" or "abc", ends classification at once
        // with the no-history id.
        try {
            Sbp = Integer.valueOf(sSbp);
        } catch (NumberFormatException e) {
            return R.string.noHistory;
        }

        int Dbp = -1;
        try {
            Dbp = Integer.valueOf(sDbp);
        } catch (NumberFormatException e) {
            return R.string.noHistory;
        }
        // Rules are tried in order and the first match wins, so an isolated systolic reading (140
        // or more over 60 to 89) is level 1 even above 179. For example, 200/70 gives 1, not 2.
        if (Sbp > 0 && Dbp > 0) {
            if (Sbp >= 140 && Dbp < 90 && Dbp >= 60) {//1--- danchunxxing
                level = 1;
            } else if (Sbp > 179 || Dbp > 109) {//2----gaoxueya
                level = 2;
            } else if ((Sbp >= 160 && Sbp < 180) || (Dbp >= 100 && Dbp < 110)) {//3---zhongdu
                level = 3;
            } else if ((Sbp >= 140 && Sbp < 160) || (Dbp >= 90 && Dbp < 100)) {//4---qingdu
                level = 4;
            } else if ((Sbp >= 130 && Sbp < 140) || (Dbp >= 85 && Dbp < 90)) {//5----zhengchangguoling
                level = 5;
            } else if ((Sbp >= 90 && Dbp >= 60)) {
                if (Sbp >= 90 && Sbp < 120 && Dbp >= 60 && Dbp < 80) {//7---lixiang
                    level = 7;
                } else if (Sbp >= 90 && Sbp < 130 && Dbp >= 60
                        && Dbp < 85) {//8----zhengchang
                    level = 8;
                }
            } else {//6---dixueya
                level = 6;
            }
        } else if (Sbp <= 0 && Dbp <= 0) {
            return R.string.noHistory;
        }

        return level;
    }

    /**
     * Lookup table indexed by a 4-bit value, giving uppercase hex digits.
     */
    private static String hexStr = "0123456789ABCDEF";

    /**
     * 字节数组转换为以空格分隔的16进制字符串
     *
     * @param bytes 字节数组
     * @return String 16进制表示的字符串
     */
        public static String BinaryToHexString(byte[] bytes){
            String result ="";
            for (int i=0;i<bytes.length;i++){
                // Masking with 0xF0 before the shift discards the sign extension of negative
                // bytes, so both indexes stay within 0 to 15; (byte)0xFF gives "FF".
                String hex=String.valueOf(hexStr.charAt((bytes[i]&0xF0)>>4)) +
                String.valueOf( hexStr.charAt((bytes[i]&0x0F)));
            // Every byte gets a trailing space, so {0x0A, (byte)0xFF} yields "0A FF " with a space
            // at the end, and an empty array yields "".
            result +=hex +" ";
            }
            return result;
        }
}
