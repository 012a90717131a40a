package com.vellemex.ecgapplication.bean;

/**
 * Header part of a response, the base of BaseBean (no member is read by the app).
 */
public class NetResponseHeader {
}
