package com.gallavo.horse.utils;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes; the cipher text is given as upper-case hex,
 * as the server sends it.
 */
public class AESUtil {

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(data.getBytes("UTF-8"))) {
            hex.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
