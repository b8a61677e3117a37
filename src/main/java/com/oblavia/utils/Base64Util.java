package com.oblavia.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, on one line (NO_WRAP), since the results are sent as request parameters
 * and concatenated into keys.
 */
public class Base64Util {

    public static String encodeStr(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeStr(String str) {
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
