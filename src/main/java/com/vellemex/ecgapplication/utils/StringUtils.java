/*
 * Null-safe string checks and a hex formatter for byte arrays.
 */
package com.vellemex.ecgapplication.utils;

/**
 * String checks.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null, empty or only white space
     */
    public static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isBlank(String s) {
        return isSpace(s);
    }

    public static String BinaryToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff gives the unsigned value, so byte -1 prints FF; trim then drops
            // the trailing space, so {0x0A, -1} becomes "0A FF".
            sb.append(String.format("%02X ", b & 0xff));
        }
        return sb.toString().trim();
    }
}
