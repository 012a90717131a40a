/*
 * Callback with no arguments that the marker view fires on touch release.
 */
package com.rentara.charting.listener;

public interface MarkViewClick {



    void onMarkViewClick();
}
