/*
 * Encrypts a string with a fixed RSA public key, stored as Base64 X.509 text, and returns the
 * ciphertext as Base64. encryptWithBase64 decodes the key, encrypts the message bytes and then
 * encodes the result.
 */
package com.prirovio.android.expert.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {

    // 公钥
    final static private String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDqxU0UXBlWafWJ5EacyVEqbcYkNpmYeKKW6cjlHEQdlT45Zpt0Wm7fPAL7taL5iWgLwHHmn8+UljdFiwSV63oJEq9aEBPeMh81r4ZyO1GQx8OPbjkKYwguHD5ldf0F6TjJFI2rtMYXwLdMeb/3lU3GFzxgj2FtGJ0ss50DMZ9eFwIDAQAB";

    /**
     * RSA加密加上base64编码
     */
    public static String encryptWithBase64(String message) throws Exception {
        // getBytes() uses the platform default charset, and Base64.DEFAULT output includes line
        // breaks, so the receiver must decode with both in mind.
        return Base64.encodeToString(encrypt(getPublicKey(), message.getBytes()), Base64.DEFAULT);
    }

    private static RSAPublicKey getPublicKey() throws Exception {
        // The key is parsed again on every call, and a malformed key string makes generatePublic
        // throw.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
                Base64.decode(PUBLIC_KEY, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    private static byte[] encrypt(RSAPublicKey key, byte[] plainTextData) throws Exception {
        // PKCS#1 v1.5 padding adds random bytes, so the same message encrypts differently each
        // time. The message must be at least 11 bytes shorter than the key modulus, or doFinal
        // throws.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(plainTextData);
    }

}
