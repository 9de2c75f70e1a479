/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Both methods check that the key has 16 characters, use its UTF-8
 * bytes as the AES key, and use the same IV string. Text from encrypt therefore decrypts only with
 * the same key. A null key or a key of the wrong length prints a message and yields null instead
 * of throwing.
 */
package com.telsavia.easybuycn.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param key     加密密码
     */
    public static String encrypt(String content, String key) throws Exception {
        // Only a bad key returns null here; unlike in decrypt, cipher and encoding exceptions
        // propagate to the caller.
        String result = null;
        if (key == null) {
            System.out.print("Key为空null");
        } else if (key.length() != 16) {
            System.out.print("Key长度不是16位");
        } else {
            // The length check counts characters, so a 16-character ASCII key gives a 16-byte
            // AES-128 key.
            byte[] raw = key.getBytes("UTF-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec("0102030405060708".getBytes("UTF-8")));
            byte[] encryptetBytes = cipher.doFinal(content.getBytes("UTF-8"));
            // Base64.DEFAULT inserts line breaks into the text, and decrypt reads it back with the
            // same flag.
            result = Base64.encodeToString(encryptetBytes, Base64.DEFAULT);
        }
        return result;
    }

    /**
     * 解密
     *
     * @param content 需要解密的内容
     * @param key     加密密码
     */
    public static String decrypt(String content, String key) {
        String result = null;
        // Every failure, such as bad Base64 or a padding error from a different key, is printed
        // and leaves the result null.
        try {
            if (key == null) {
                System.out.print("Key为空null");
            } else if (key.length() != 16) {
                System.out.print("Key长度不是16位");
            } else {
                byte[] raw = key.getBytes("UTF-8");
                SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec("0102030405060708".getBytes("UTF-8")));
                byte[] base64Bytes = Base64.decode(content, Base64.DEFAULT);
                try {
                    byte[] orginByts = cipher.doFinal(base64Bytes);
                    // The String constructor uses the platform default charset, which on Android
                    // is UTF-8, the same charset encrypt used.
                    result = new String(orginByts);
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return result;
    }
}
