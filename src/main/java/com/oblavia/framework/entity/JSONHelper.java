/*
 * Wraps one shared Gson instance: parse maps a JSON string to the given class, and to maps any
 * object to JSON.
 */
package com.oblavia.framework.entity;

import com.google.gson.Gson;

public class JSONHelper {

    public static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> clazz) {
        return parseGson(json, clazz);
    }

    public static String to(Object obj) {
        return toGSON(obj);
    }


    private static <T> T parseGson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    private static String toGSON(Object obj) {
        return GSON.toJson(obj);
    }

}
