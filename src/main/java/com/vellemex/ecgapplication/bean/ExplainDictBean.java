package com.vellemex.ecgapplication.bean;

/**
 * An entry of the explanation dictionary (no member is read by the app).
 */
public class ExplainDictBean {
}
