// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.utils;

import java.nio.charset.StandardCharsets;

public class ByteUtil {

    /** "0a1bff" for {0x0a, 0x1b, 0xff}; "" for null. */
    public static String bytes2HexLower(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The bytes read as ASCII text (the thermometer sends "DT41..." lines); "" for null. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
