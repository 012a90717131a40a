/*
 * Declares an empty class with no fields or methods.
 */
package com.vellemex.ecgapplication.utils;

public class LVStopScrollUtil {
}
