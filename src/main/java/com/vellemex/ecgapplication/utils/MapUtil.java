package com.vellemex.ecgapplication.utils;

import java.util.Map;

/**
 * Reverse lookup in a map.
 */
public class MapUtil {

    /**
     * The first key whose value equals the given one, or null.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, Object value) {
        if (map == null) return null;
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
