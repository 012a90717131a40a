package com.vellemex.ecgapplication.utils;

import java.util.TreeMap;

/**
 * A map kept in key order, so the legacy request signature is built over the keys in a fixed order.
 */
public class SortMap<K, V> extends TreeMap<K, V> {
}
