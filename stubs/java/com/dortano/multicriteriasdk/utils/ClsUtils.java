// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Pairing calls on BluetoothDevice, made through reflection as the SDK does.
 */
public class ClsUtils {

    public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        return (Boolean) createBondMethod.invoke(btDevice);
    }

    public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String str) throws Exception {
        Method setPinMethod = btClass.getMethod("setPin", byte[].class);
        return (Boolean) setPinMethod.invoke(btDevice, new Object[]{str.getBytes(StandardCharsets.UTF_8)});
    }
}
