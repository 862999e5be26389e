/*
 * encode and decode are inverses for any string: text goes to UTF-8 bytes, then to single-line
 * Base64, and back.
 */
package com.elrevex.atourlife.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 文本的 Base64 编解码
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(String str) {
        // NO_WRAP gives one line with no trailing newline.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String str) {
        // DEFAULT decoding skips line breaks, so wrapped input also decodes; malformed Base64
        // throws IllegalArgumentException.
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
