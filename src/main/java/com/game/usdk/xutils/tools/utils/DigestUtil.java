/*
 * Hashes a string to MD5 and renders the digest as hex.
 */
package com.game.usdk.xutils.tools.utils;

import java.security.MessageDigest;

public class DigestUtil {

    /**
     * 32位小写md5，按UTF-8取字节；null按空串处理
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((str == null ? "" : str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so -1 formats as "ff" and not as a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked lookup and encoding exceptions are rethrown as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
