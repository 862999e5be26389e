/*
 * createJson builds a JSON object from the phone and type, and encrypt turns its UTF-8 text into
 * AES ciphertext encoded as Base64.
 */
package com.elrevex.atourlife.utils;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 获取验证码请求参数的加密：AES/ECB/PKCS5Padding，密钥为 16 字节 UTF-8 字符串，结果 Base64 编码
 */
public class AESUtil {

    private static final String KEY = "elrevexatourlife";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AESUtil() {
    }

    /**
     * 生成加密后的验证码请求参数
     *
     * @param phone 手机号
     * @param type  验证码类型
     * @return {"mobile":phone,"type":type} 加密后的 Base64 字符串
     */
    public static String createJson(String phone, int type) {
        JsonObject json = new JsonObject();
        json.addProperty("mobile", phone);
        // type is added as a JSON number, so 1 becomes "type":1, not "type":"1".
        json.addProperty("type", type);
        return encrypt(json.toString());
    }

    private static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw, which
            // surfaces below as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on a single line with no trailing newline, so it can go
            // into a request parameter as is.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Turns checked crypto errors into an unchecked exception, so callers of createJson
            // need no try block.
            throw new IllegalStateException(e);
        }
    }
}
