/*
 * Produces lowercase hexadecimal MD5 digests of strings.
 */
package com.unity3d.player;

import java.security.MessageDigest;
import java.util.Locale;

public class Utils {

    private static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int j = bytes[i];
            // Adding 256 maps a signed byte into 0–255, so -1 becomes 255. Values below 16 get a
            // leading zero so each byte yields two digits, and 10 becomes "0a".
            if (j < 0)
                j += 256;
            if (j < 16)
                sb.append("0");
            sb.append(Integer.toHexString(j));
        }
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Digests the UTF-8 bytes of code into 32 hex characters. Any exception, including one from a
     * null code, yields an empty string.
     */
    public static String getMd5(String code) {
        String signature = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(code.getBytes("utf-8"));
            signature = bytesToHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature.toLowerCase(Locale.getDefault());
    }

}
