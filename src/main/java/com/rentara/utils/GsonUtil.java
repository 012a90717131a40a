package com.rentara.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rentara.gson.BooleanDefault0Adapter;

/**
 * One shared Gson for the library code; booleans may arrive as "0"/"1" strings.
 */
public class GsonUtil {

    private static Gson gson;

    public static synchronized Gson buildGsonI() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(boolean.class, new BooleanDefault0Adapter())
                    .registerTypeAdapter(Boolean.class, new BooleanDefault0Adapter())
                    .create();
        }
        return gson;
    }
}
