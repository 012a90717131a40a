/*
 * Fixed values for the glucose meter. The activity passes GLUDEV_TYPE as the key to find a bound
 * device, and the other strings give its name, model and versions.
 */
package com.vellemex.ecgapplication.ui.fragment.dortano_glu;

public class DortanoGluConstant {

    public static final int SCAN_TIME_PERIOD = 30000;

    public static final String GLUDEV_MENUID = "dortano";

    // 血糖仪类型值
    public static final String GLUDEV_TYPE = "60000";

    // 设备名称为三诺
    public static final String GLUDEV_MF_NAME = "三诺";

    // 蓝牙MAC地址名称
    public static final String GLUDEV_MAC_NAME = "Dortano";

    // 型号
    public static final String GLUDEV_MODE = "WL-1";

    // 固件版本
    public static final String GLUDEV_FW_VERSION = "100";

    // 硬件版本
    public static final String GLUDEV_HD_VERSION = "100";
}
