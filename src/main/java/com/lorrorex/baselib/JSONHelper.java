/*
 * Routes all JSON parsing and serialization through one shared Gson instance, behind static parse
 * and to methods.
 */
package com.lorrorex.baselib;

import com.google.gson.Gson;

public class JSONHelper {

    public static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> clzz) {
        return parseGson(json, clzz);
    }

    public static String to(Object data) {
        return toGSON(data);
    }

    private static <T> T parseGson(String json, Class<T> clzz) {
        return GSON.fromJson(json, clzz);
    }

    private static String toGSON(Object data) {
        return GSON.toJson(data);
    }
}
