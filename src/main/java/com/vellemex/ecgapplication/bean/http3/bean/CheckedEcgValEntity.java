package com.vellemex.ecgapplication.bean.http3.bean;

import java.io.Serializable;

/**
 * Values a checker gave to an ECG record (no member is read by the app).
 */
public class CheckedEcgValEntity implements Serializable {
}
