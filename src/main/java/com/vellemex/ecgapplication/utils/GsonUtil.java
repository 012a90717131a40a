package com.vellemex.ecgapplication.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vellemex.ecgapplication.utils.gson.BooleanDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.DoubleDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.IntegerDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.LongDefault0Adapter;

/**
 * The app's Gson: every field, empty or "null" numbers and booleans read as 0/false.
 */
public class GsonUtil {

    private static Gson gson;

    public static Gson buildGsonI() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(Boolean.class, new BooleanDefault0Adapter())
                    .registerTypeAdapter(boolean.class, new BooleanDefault0Adapter())
                    .create();
        }
        return gson;
    }
}
