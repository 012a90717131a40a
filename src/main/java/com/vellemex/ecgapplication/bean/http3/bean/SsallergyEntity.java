package com.vellemex.ecgapplication.bean.http3.bean;

import java.io.Serializable;

/**
 * Allergies of a test person (no member is read by the app).
 */
public class SsallergyEntity implements Serializable {
}
