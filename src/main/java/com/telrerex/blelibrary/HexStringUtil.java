/*
 * Converts between byte arrays, single bytes and hexadecimal text: bytes print as two lowercase
 * digits each, and parsing goes through charToByte, which maps an uppercase hex digit to its value
 * 0-15.
 */
package com.telrerex.blelibrary;

import android.util.Log;

public class HexStringUtil {

	// 字节数组转换成16进制字符串
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Null or empty input gives null rather than an empty string.
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking turns the signed byte into 0-255, so byte -1 becomes 255 and prints as "ff"
			// rather than a negative value.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			Log.i("BLEManagerble", "hv is: " + hv);
			// Single-digit values get a leading zero, so 10 gives "a" and then "0a".
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	// 16进制字符串转换成字节数组
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Uppercasing lets lowercase input match the uppercase lookup table; the string is
		// expected to hold an even number of digits.
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// Example: "1a" becomes "1A", which gives 1<<4 | 10 = 26.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	// 字节转换成两位16进制字符串
	public static String byteToHexString(byte b) {
		StringBuilder stringBuilder = new StringBuilder("");
		int v = b & 0xFF;
		String hv = Integer.toHexString(v);
		if (hv.length() < 2) {
			stringBuilder.append(0);
		}
		stringBuilder.append(hv);
		return stringBuilder.toString();
	}

	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	// 字符转字节
	public static byte charToByteString(String asc) {
		String charString = asc.toUpperCase();
		int length = charString.length();
		char[] chars = charString.toCharArray();
		byte tmpByte = 0;
		// A single character is read as one nibble, and two or more characters use only the first
		// two.
		switch (length) {
		case 1:
			tmpByte = charToByte(chars[0]);
			break;
		case 2:
			tmpByte = (byte) (charToByte(chars[0]) << 4 | charToByte(chars[1]));
			break;

		default:
			tmpByte = (byte) (charToByte(chars[0]) << 4 | charToByte(chars[1]));
			break;
		}
		return tmpByte;
	}

}
