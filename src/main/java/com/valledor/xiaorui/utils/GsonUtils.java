/*
 * Wraps one lazily created, default-configured Gson behind static helpers, so every parse and
 * serialise call shares that one instance.
 */
package com.valledor.xiaorui.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonUtils {

    private static Gson gson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson().fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) {
        return gson().fromJson(reader, type);
    }

    public static String toJson(Object src) {
        return gson().toJson(src);
    }

    /**
     * The holder class is initialised only when gson() first touches it, and the JVM runs class
     * initialisation once, so a single Gson is created on first use.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
