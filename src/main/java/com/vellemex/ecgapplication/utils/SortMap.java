package com.vellemex.ecgapplication.utils;

import java.util.TreeMap;

/**
 * Request parameters kept in key order, as the request signature concatenates them.
 */
public class SortMap<K, V> extends TreeMap<K, V> {
}
