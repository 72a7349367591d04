/*
 * Converts objects to and from JSON through one shared Gson instance. Gson maps fields by name, so
 * field names decide the JSON keys.
 */
package com.lib.commonlib.utils;

import com.google.gson.Gson;

/**
 * 对象与Json互转
 */
public class DataJsonTranslation {

    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
