/*
 * Encodes a string for request signing: base64Encode does the encoding, and getBytes resolves the
 * charset for both data and key.
 */
package com.briberix.app.util;

import java.io.UnsupportedEncodingException;

/**
 * 请求签名用的编码：data 的字节与 key 的字节（同一字符集）循环异或，再做标准 Base64（无换行）。
 * key 为空时不做异或。服务器用同样的算法校验签名。
 */
public class Base64 {

    public static String base64Encode(String data, String key, String charset) {
        // A null data value is treated as an empty string instead of throwing.
        if (data == null) {
            data = "";
        }
        byte[] bytes = getBytes(data, charset);
        if (key != null && key.length() > 0) {
            byte[] keyBytes = getBytes(key, charset);
            for (int i = 0; i < bytes.length; i++) {
                // The key index wraps: with a 3-byte key, data byte 7 uses key byte 7 % 3 = 1.
                bytes[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
            }
        }
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    private static byte[] getBytes(String s, String charset) {
        try {
            // A null or unsupported charset falls back to UTF-8, which every Java platform
            // supports, so the inner catch is not reached.
            return s.getBytes(charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            try {
                return s.getBytes("UTF-8");
            } catch (UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }
}
