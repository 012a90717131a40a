package com.vellemex.ecgapplication.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vellemex.ecgapplication.utils.gson.BooleanDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.DoubleDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.IntegerDefault0Adapter;
import com.vellemex.ecgapplication.utils.gson.LongDefault0Adapter;

/**
 * The one Gson of the app. Numbers and booleans that the server sends as "" or "null" read as 0
 * or false; every field is written, nulls left out.
 */
public class GsonUtil {
    /**
     * Gson picks adapters by exact type, so primitive and boxed forms are each registered.
     * Otherwise int fields would skip the Integer adapter.
     */
    private static final Gson INSTANCE = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
            .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
            .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
            .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
            .registerTypeAdapter(Long.class, new LongDefault0Adapter())
            .registerTypeAdapter(long.class, new LongDefault0Adapter())
            .registerTypeAdapter(boolean.class, new BooleanDefault0Adapter())
            .registerTypeAdapter(Boolean.class, new BooleanDefault0Adapter())
            .create();

    /**
     * Returns the same shared instance every time.
     */
    public static Gson buildGsonI() {
        return INSTANCE;
    }
}
