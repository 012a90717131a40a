/*
 * Holds the constants for a blood-pressure device flow: message codes and delays, BLE UUID strings
 * built from 16-bit ids, single-byte command payloads and scan/connect mode values. It also turns
 * a systolic/diastolic text pair into a resource id. getnipbLV and getnipbLVText both call the
 * private getLevel and switch on its 1 to 8 level code to pick an icon or a label, and
 * BinaryToHexString formats raw bytes for display.
 */
package com.vellemex.ecgapplication.ui.fragment.nibp;

import android.text.TextUtils;

import com.vellemex.ecgapplication.R;

public class BloodPresureConstant {

    public static final int MSG_DELAY = 200;
    public static final int MSG_START_CONNECT = 177;
    public static final int MSG_DETECT_DATA = MSG_START_CONNECT + 1;
    /**
     * MSG_COMMAND anchors one group: DETECT_AGAIN is 103, COMMAND_A 104, RESULT_ERROR 105 and
     * RESULT 112, all clear of the 177 and 178 connect codes.
     */
    public static final int MSG_COMMAND = 102;
    public static final int MSG_COMMAND_A = MSG_COMMAND + 2;
    public static final int MSG_DETECT_AGAIN = MSG_COMMAND + 1;
    public static final int MSG_PAIRING = 3937;
    public static final int MSG_RESULT = MSG_COMMAND + 10;
    public static final int MSG_RESULT_ERROR = MSG_COMMAND + 3;
    public static final int MSG_DETECT_AGAIN_TIME = 1000;
    public static final int MSG_TIME_LIMIT = 1500;
    public static final int MSG_COMMAND_TIME_OUT = 3000;
    public static final int MSG_COMMAND_A_TIME_OUT = 300;

    public static final int MSG_BLE_DISABLED = 254;
    /**
     * MSG_BLE_ERROR works out to 240 and the codes below run from 241 to 253, so the whole block
     * stays below MSG_BLE_DISABLED at 254.
     */
    public static final int MSG_BLE_ERROR = MSG_BLE_DISABLED - 14;
    public static final int MSG_BLE_NOT_OPEN = MSG_BLE_ERROR + 1;
    public static final int MSG_SCAN_FAILD = MSG_BLE_ERROR + 2;
    public static final int MSG_SCAN_TIME_OUT = MSG_BLE_ERROR + 3;
    public static final int MSG_BOND_DEVICE = MSG_BLE_ERROR + 4;
    public static final int MSG_NOT_BOND_DEVICE = MSG_BLE_ERROR + 5;
    public static final int MSG_DISCONNECT = MSG_BLE_ERROR + 6;
    public static final int MSG_CONNECTED = MSG_BLE_ERROR + 7;
    public static final int MSG_DETECTING = MSG_BLE_ERROR + 8;

    public static final int MSG_DETECT_STOP = MSG_BLE_ERROR + 9;
    public static final int MSG_DETECT_OVER = MSG_BLE_ERROR + 10;
    public static final int MSG_DETECT_TIME_OUT = MSG_BLE_ERROR + 11;
    public static final int MSG_DETECT_ERROR = MSG_BLE_ERROR + 12;
    public static final int MSG_LOW_BATTERY = MSG_BLE_ERROR + 13;


    public static String YME_NAME = "YMETECH";

    public static final String BP_TYPE = "40000";
    public static final String BP_HD_VERSION = "100";
    public static final String BP_FW_VERSION = "100";
    public static final String BP_MF_NAME = "脉搏波";

    /**
     * uuidWithInt places the 16-bit id in the Bluetooth base UUID, so 0xFFF0 gives
     * 0000fff0-0000-1000-8000-00805f9b34fb; 0x2902 is the standard Client Characteristic
     * Configuration descriptor.
     */
    public static final String MBB_SERVER1_UUID = uuidWithInt(0xFFF0);
    public static final String MBB_CHR1_UUID = uuidWithInt(0xFFF1);
    public static final String MBB_CHR2_UUID = uuidWithInt(0xFFF2);
    public static final String MBB_DESCT_UUID = uuidWithInt(0x2902);
    public static String MBB_NAME = "BP";



    public static final byte[] valueA = new byte[]{(byte) 0x0a};
    public static final byte[] valueB = new byte[]{(byte) 0x0b};
    public static final byte[] value1 = new byte[]{(byte) 0x01};

    /**
     * Despite its name, value0 holds the single byte 0xff.
     */
    public static final byte[] value0 = new byte[]{(byte) 0xff};
    public static final String MAIBOBO_BP_MODEL_RBP = "RBP-9804";
    public static final String MAIBOBO_BP_MODEL_BP = "BP-88B";
    public static final String MAIBOBO_MENUID = "maibobo";


    /**
     * 30 * 1000 gives 30000, and both connect-mode periods below are half that, 15000.
     */
    public static final int SCAN_TIME_PERIOD = 30 * 1000;

    public static final int INIT_CONNECT = 2;
    public static final int CONNECTMODE_SCAN = 1;
    public static final int CONNECTMODE_MAC = 0;
    public static final int CONNECTMODE_SCAN_PERIOD = 30 * 500;
    public static final int CONNECTMODE_MAC_PERIOD = CONNECTMODE_SCAN_PERIOD;

    public static final int RESTART = 3000;

    /**
     * Prints the value as at least eight lowercase hex digits with leading zeros, so a negative
     * int prints its two's-complement form, e.g. -1 gives ffffffff.
     */
    public static String uuidWithInt(int value) {
        return String.format("%08x-0000-1000-8000-00805f9b34fb", value);
    }

    /**
     * These build the same strings as the MBB_* constants above, but they are not final.
     */
    public static String YME_CONFIGURATION_UUID = uuidWithInt(0x2902);
    public static String YMETECH_SERVER = uuidWithInt(0xFFF0);
    public static String YME_BLOODPRESURE_UUID = uuidWithInt(0xfff1);
    public static String YME_BLOODPRESURE_UUID2 = uuidWithInt(0xfff2);


    /**
     * 血压综合等级对应的图标
     *
     * @param sys 收缩压
     * @param dia 舒张压
     * @return 图标资源 id
     */
    public static int getnipbLV(String sys, String dia) {
        // Level codes 1 to 8 pick an icon; any other result, including R.string.noHistory from
        // getLevel, keeps the normal icon set here.
        int lv = getLevel(sys, dia);
        int image = R.mipmap.bp_lv_normal;
        switch (lv) {
            // Case 1 has no break, so isolated systolic hypertension falls through to the
            // light-level icon.
            case 1:
                //"单纯性高血压";
            case 4:
//            "轻度"
                image = R.mipmap.bp_lv_light;
                break;
            case 5:
                //"正常高值";
                image = R.mipmap.bp_lv_nh;
                break;
            case 3:
                //"中度";
                image = R.mipmap.bp_lv_medium;

                break;
            case 2:
                //"重度";
                image = R.mipmap.bp_lv_heavy;
                break;
            case 6:
                //"低血压"
                image = R.mipmap.bp_lv_low;
                break;
            case 7:
                //"理想血压"
                image = R.mipmap.bp_lv_expect;
                break;
            case 8:
                //"正常血压"
                image = R.mipmap.bp_lv_normal;
                break;
        }
        return image;

    }
    /**
     * return：
     * R.string.noHistory-没有历史血压数据或无法判断
     *
    1-	单纯性高血压
    2-	重度
    3-	中度
    4-	轻度
    5-	正常高值
    6-	低血压
    7-	理想血压
    8-	正常血压
     * @param sys 收缩压
     * @param dia 舒张压
     */
    private static int getLevel(String sys, String dia) {
        // The checks run in a fixed order and the first match wins. For example, 185/80 returns 1
        // rather than 2 because the isolated systolic test comes first, and 150/95 fails 1, 2 and
        // 3 before returning 4.
        int systolic = -1, diastolic = -1;
        // Null, empty, the placeholder "/" or non-integer text such as "120.5" ends the check with
        // R.string.noHistory, which is a resource id rather than a level.
        if (TextUtils.isEmpty(sys) || "/".equals(sys)) {
            return R.string.noHistory;
        } else {
            try {
                systolic = Integer.valueOf(sys);
            } catch (NumberFormatException e) {
                return R.string.noHistory;
            }
        }
        if (TextUtils.isEmpty(dia) || "/".equals(dia)) {
            return R.string.noHistory;
        } else {
            try {
                diastolic = Integer.valueOf(dia);
            } catch (NumberFormatException e) {
                return R.string.noHistory;
            }
        }
        // Zero or negative readings are rejected here, so every band below sees positive values.
        if (systolic <= 0 || diastolic <= 0) return R.string.noHistory;
 //       "单纯性高血压";
        if (systolic >= 140 && diastolic < 90 && diastolic >= 60) {
            return  1;
        }

        if (systolic > 179 || diastolic > 109) {
            //"重度";
            return 2;
        }

  //      中度      160 ≤ 收缩压 < 180，或 100 ≤ 舒张压 < 110
        if ((systolic >= 160 && systolic < 180) || (diastolic >= 100 && diastolic < 110)) {
            return 3;
        }

        //轻度		140 ≤ 收缩压 < 160，或 90 ≤ 舒张压 < 100
        if ((systolic >= 140 && systolic < 160) || (diastolic >= 90 && diastolic < 100)) {
            return 4;
        }

        //正常高值	130 ≤ 收缩压 < 140，或 85 ≤ 舒张压 < 90
        if ((systolic >= 130 && systolic < 140) || (diastolic >= 85 && diastolic < 90) ) {
            return 5;
        }

        //低血压		收缩压 < 90，或 舒张压 < 60
        if (systolic < 90 || diastolic < 60) {
            return 6;
        }
//        理想血压	90≤收缩压<120，且60≤舒张压<80
        if (systolic >= 90 && systolic<120 && diastolic >= 60 && diastolic<80) {
            return 7;
        }
//        正常血压	90≤收缩压<130，且60≤舒张压<85
        if (systolic >= 90 && systolic<130 && diastolic >= 60 && diastolic<85) {
            return 8;
        }
        return R.string.noHistory;
    }

    private static String hexStr = "0123456789ABCDEF";

    /**
     * Writes each byte as two uppercase hex digits followed by a space, so {0x0a, (byte) 0xff}
     * becomes "0A FF " and an empty array gives "". Masking with 0xF0 before the shift keeps the
     * sign bits of a negative byte out, so -1 still yields index 15.
     */
    public static String BinaryToHexString(byte[] bytes) {
        String result = "";

        for (int i = 0; i < bytes.length; i++) {
            String hex = "";
            hex += String.valueOf(hexStr.charAt((bytes[i] & 0xF0) >> 4));
            hex += String.valueOf(hexStr.charAt(bytes[i] & 0x0F));
            result += hex + " ";
        }
        return result;
    }

    public static int getnipbLVText(String sys, String dia) {
        // Uses the same level lookup as getnipbLV but maps it to a string resource; level 1 gets
        // its own text here, and an unmatched result keeps R.string.noHistory.
        int lv = getLevel(sys, dia);
        int res = R.string.noHistory;
        switch (lv) {
            case 1:
                res = R.string.bpdetect_danchunxinggaoxueya;
                //"单纯性高血压";
                break;
            case 4:
                res = R.string.nipb_light;
//            "轻度"
                break;
            case 5:
                res = R.string.nipb_nomal_high;
                //"正常高值";
                break;
            case 3:
                res = R.string.nipb_medium;
                //"中度";
                break;
            case 2:
                res = R.string.nipb_heavy;
                //"重度";
                break;
            case 6:
                res = R.string.nipb_low;
                //"低血压"
                break;
            case 7:
                res = R.string.nipb_expect;
                //"理想血压"
                break;
            case 8:
                res = R.string.nipb_normal;
                //"正常血压"
                break;
        }
        return res;
    }

    public static String IS_SHOW_BP = "is_show_bp";
}
