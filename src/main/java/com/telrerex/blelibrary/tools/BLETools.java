/*
 * Static helpers with no shared state. They pull the manufacturer-specific field out of raw
 * advertisement bytes as hex, and map a device serial number to and from a MAC address through
 * Dec2Hex and Hex2Dec. They also build a full UUID on the Bluetooth base UUID and read an ASCII
 * string that ends at a zero byte.
 */
package com.telrerex.blelibrary.tools;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * 蓝牙相关的解析
 * 1. 获取蓝牙厂商数据
 * 2. 字符串转数据
 * 3. UUID转换
 */

@SuppressLint("DefaultLocale")
public class BLETools {
    private static final String TAG = "BLETools";

    //解析广播数据的厂商信息
    public static String getManufacturerSpecificData(byte[] manufacturerSpecificData) {
        int iIndex = 0;
        int iLeanthTmp = 0;
        byte[] temp;
        String sTmp = "";
        int i;
        // Walks AD structures laid out as length byte, type byte, then data. The length counts the
        // type byte, so i += length plus the loop's i++ lands on the next length byte. Example: 02
        // 01 06 05 FF 4B 4C 01 02 stops at i=3 with length 5 and type FF.
        for (i = 0; i < manufacturerSpecificData.length; i++) {
            if (manufacturerSpecificData.length <= (i + 1)) {
                return "";
            }
            // Formatting as two hex digits and parsing back reads the byte as unsigned, 0 to 255.
            iLeanthTmp = Integer.valueOf(String.format("%02X", manufacturerSpecificData[i]), 16);
            iIndex = Integer.valueOf(String.format("%02X", manufacturerSpecificData[i + 1]), 16);
            if (iIndex == 255) {
                break;
            }

            i += iLeanthTmp;
        }
        //跳过长度字节和类型字节
        iIndex = i + 2;

        if (iLeanthTmp < 1 || iIndex + (iLeanthTmp - 1) > manufacturerSpecificData.length) {
            return "";
        }

        // Copies the length minus the type byte; in the example that is 4 bytes from index 5,
        // giving 4B4C0102.
        temp = new byte[iLeanthTmp - 1];  //数据'FF'不要
        System.arraycopy(manufacturerSpecificData, iIndex, temp, 0, (iLeanthTmp - 1));

        for (byte bCellValue : temp) {
            sTmp += String.format("%02X", bCellValue);
        }

        return sTmp;
    }

    //由设备SN码生成厂商信息
    public static String deviceSn2menuSpecificData(String deviceSN) {
        String manuSer = "";
        char[] charArray = deviceSN.toCharArray();


        // Fixed prefix, then each char's decimal code with no separator, so "12" gives 6B694950.
        manuSer += "6B69";
        char c;
        for (int i = 0; i < charArray.length; i++) {
            c = charArray[i];

            manuSer += (int) c;


        }

        return manuSer;
    }

    //从SN码到Mac地址
    public static String DevSn2Mac(String sN) {
        String strMac = "";
        // Needs at least 11 characters; characters 4 and 5 are never read.
        if (sN.isEmpty() || (sN.length() < 11)) {
            return "";
        }

        String sTempMac;

        // Characters 0-1 and 2-3 each become one octet, the third octet is fixed at 00, and
        // characters 6-10 fill the last three. So 12345600100 gives 0C:22:00:00:00:64; non-digits
        // throw NumberFormatException.
        strMac = Dec2Hex(sN.substring(0, 2), 2) + ":";
        strMac += Dec2Hex(sN.substring(2, 4), 2) + ":";

        strMac += "00";

        sTempMac = Dec2Hex(sN.substring(6, 11), 6);
        for (int iCount = 0; iCount < sTempMac.length(); iCount += 2) {
            strMac += ":" + sTempMac.substring(iCount, iCount + 2);
        }
        Log.i(TAG, "strMac===" + strMac);
        return strMac;
    }

    //从Mac地址到SN码
    public static String Mac2DevSn(String strMac) {
        String sTemp = "";
        String strTmp = "";
        sTemp = strMac.replaceAll(":", "");
        if (sTemp.isEmpty() || (sTemp.length() < 12)) {
            return "";
        }

        // Drops the third octet and inserts 13, so 0C:22:00:00:00:64 yields 12341300100; an octet
        // above hex 63 gives three digits, not two.
        strTmp = Hex2Dec(sTemp.substring(0, 2), 2) + Hex2Dec(sTemp.substring(2, 4), 2);

        strTmp = strTmp + "13";


        strTmp = strTmp + Hex2Dec(sTemp.substring(6, 12), 5);

        return strTmp;
    }

    //16进制字符串转10进制数字字符串
    public static String Hex2Dec(String str, int iLength) {
        String strTmp = "";
        // Zero-pads to iLength but never truncates; non-hex input throws NumberFormatException.
        String strFormat = "%0" + iLength + "d";
        if (str.isEmpty()) {
            return "";
        }
        strTmp = String.format(strFormat, Integer.parseInt(str, 16));
        return strTmp;
    }

    //10进制数字转16进制字符串
    public static String Dec2Hex(String str, int iLength) {
        String strTmp = "";
        String strFormat = "%0" + iLength + "X";
        if (str.isEmpty()) {
            return "";
        }
        int iTemp;
        iTemp = Integer.parseInt(str);
        strTmp = String.format(strFormat, iTemp);
        return strTmp;
    }

    //UUID转换
    public static String uuidWithInt(int uuid) {
        // Puts the value in the first group of the Bluetooth base UUID, so 0x180D gives
        // 0000180d-0000-1000-8000-00805f9b34fb.
        String str = "%08x-0000-1000-8000-00805f9b34fb";
        String UUID = String.format(str, uuid);
        return UUID;
    }

    // 解析字节数组，遇到0或负值截止
    public static String getChrValue(byte[] bytes) {
        // 计算总共得数据长度
        int length = 0;
        for (byte element : bytes) {
            length++;
        }
        char[] chars = new char[length];// 根据长度定义一个数组
        byte chr;
        int iTemp = 0; //有效字符个数


        // Copies bytes as chars up to the first zero or negative byte, so only 7-bit ASCII is
        // kept: 41 42 00 43 gives AB, and an empty array gives an empty string.
        for (int i = 0; i < length; i++) {
            Log.i(TAG, "getChrValue====" + i + "==" + bytes[i]);
            if (bytes[i] != 0) {
                chr = bytes[i];// 取出单个字节
                if (Integer.valueOf(bytes[i]) >= 0) {
                    char chHex = (char) chr; // 转换成 char字符
                    chars[i] = chHex;
                    iTemp++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return String.valueOf(chars).substring(0, iTemp);
    }
}
