/*
 * Turns a string into the hex text of its MD5 digest.
 */
package com.prirovio.android.capvisionframework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String MD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // %02x keeps leading zeros, so byte 5 gives 05 and byte -1 gives ff, and the 16 digest
            // bytes always give 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must supply MD5, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
