package com.rentara.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rentara.gson.BooleanDefault0Adapter;

/**
 * Gson 构建：布尔字段也接受 "0"/"1"/"" 字符串
 */
public class GsonUtil {
    private static Gson gson;

    public static Gson buildGsonI() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Boolean.class, new BooleanDefault0Adapter())
                    .registerTypeAdapter(boolean.class, new BooleanDefault0Adapter())
                    .create();
        }
        return gson;
    }
}
