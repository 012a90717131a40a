/*
 * Central store of string constants for the Bioland glucose meter: GATT service and characteristic
 * UUIDs in the Bluetooth base UUID form, identity strings, and a scan period. The fragment uses
 * GLUDEV_MAC_NAME as the scan name filter.
 */
package com.vellemex.ecgapplication.ui.fragment.bioland_glu;

public class BiolandGluConstant {
    /**
     * The three UUID fields are not final, so any code can reassign them at runtime.
     */
    public static String CHARACTERISTIC_READABLE = "00001002-0000-1000-8000-00805f9b34fb";
    public static String CHARACTERISTIC_WRITEABLE = "00001001-0000-1000-8000-00805f9b34fb";
    public static String GATT_SERVICE_PRIMARY = "00001000-0000-1000-8000-00805f9b34fb";
    public static final String GLUDEV_FW_VERSION = "100";
    public static final String GLUDEV_HD_VERSION = "100";
    public static final String GLUDEV_MAC_NAME = "Bioland-BGM";
    public static final String GLUDEV_MENUID = "bioland";
    public static final String GLUDEV_MF_NAME = "爱奥乐";
    public static final String GLUDEV_MODE = "G427B";
    public static final int SCAN_TIME_PERIOD = 30000;
}
