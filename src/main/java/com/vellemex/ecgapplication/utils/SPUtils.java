/*
 * Wraps one private SharedPreferences file: reads go straight to the preferences, writes go
 * through a single shared editor and are applied asynchronously after each call, and getters
 * without a default fall back to -1, an empty string or false.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 1.sharedpreferences的使用
 * 2.抽成一个工具类，比较方便使用
 */

public class SPUtils {


    private SharedPreferences sp;
    /**
     * Created once in the constructor and reused for every write; each put, remove or clear
     * applies at once, so changes are never batched across calls.
     */
    private SharedPreferences.Editor editor;

    /**
     *
     * @param spName 配置文件名称
     */
    public SPUtils(String spName, Context context) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.apply();
    }

    public void putString(String key, String value){
        editor.putString(key, value).apply();
    }
    public String getString(String key){
        return getString(key, "");
    }
    public String getString(String key, String defValue){
        return sp.getString(key,defValue);
    }

    public void putInt(String key, int value){
        editor.putInt(key, value).apply();
    }
    /**
     * Because of the -1 default, a stored -1 and a missing key look the same; use contains to tell
     * them apart.
     */
    public int getInt(String key){
        return getInt(key, -1);
    }
    public int getInt(String key, int defValue){
        return sp.getInt(key,defValue);
    }

    public void putLong(String key, long value){
        editor.putLong(key, value).apply();
    }
    public long getLong(String key){
        return getLong(key, -1L);
    }
    public long getLong(String key, long defValue){
        return sp.getLong(key,defValue);
    }

    public void putFloat(String key, float value){
        editor.putFloat(key, value).apply();
    }
    public float getFloat(String key){
        return getFloat(key, -1f);
    }
    public float getFloat(String key, float defValue){
        return sp.getFloat(key,defValue);
    }

    public void putBoolean(String key, boolean value){
        editor.putBoolean(key, value).apply();
    }
    public boolean getBoolean(String key){
        return getBoolean(key, false);
    }
    public boolean getBoolean(String key, boolean defValue){
        return sp.getBoolean(key,defValue);
    }

    /**
     * Returns every stored key with its value, which SPFristUtil walks to find flags to remove.
     */
    public Map<String,?> getAll(){
        return sp.getAll();
    }

    public void remove(String key){
        editor.remove(key).apply();
    }

    public boolean contains(String key){
        return sp.contains(key);
    }

    public void clear(){
        editor.clear().apply();
    }

    public interface ISharedpreferencesChange{};

}
