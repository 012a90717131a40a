package com.rentara.utils;

/**
 * The same Gson as com.vellemex.ecgapplication.utils.GsonUtil, under the name utils.UpgradeUtils uses.
 */
public class GsonUtil extends com.vellemex.ecgapplication.utils.GsonUtil {
}
