package com.vellemex.qrcode;

import android.graphics.Color;
import android.view.Gravity;

import java.io.Serializable;

/**
 * Serializable header and scanner options for ScanActivity, passed in its intent; text fields hold
 * string resource ids, titleGravity holds a Gravity constant, and the colors are ARGB ints.
 */
public class ScanSetting implements Serializable {
    private static final long serialVersionUID = 9036944188983590067L;

    public int titleTxt = R.string.qrcode_scan_title;
    public int rightTxt = R.string.qrcode_album;
    public int titleGravity = Gravity.CENTER;
    public int titleBgColor = Color.BLUE;
    public int scanColor = Color.BLUE;
}
