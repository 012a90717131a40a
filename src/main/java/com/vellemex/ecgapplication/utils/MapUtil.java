package com.vellemex.ecgapplication.utils;

import java.util.Map;

public class MapUtil {
    /**
     * The first key (as text) whose value equals the given one, or null when none does.
     */
    public static String getKeyByValue(Map map, Object value) {
        // A linear scan. With several keys for one value, the one returned depends on the map's
        // iteration order.
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            Object v = entry.getValue();
            if (v == null ? value == null : v.equals(value)) {
                // A null key comes back as the text "null".
                return String.valueOf(entry.getKey());
            }
        }
        return null;
    }
}
