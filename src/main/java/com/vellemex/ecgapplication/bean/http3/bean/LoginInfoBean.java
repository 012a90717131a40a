package com.vellemex.ecgapplication.bean.http3.bean;

/**
 * Sign-in details sent with an OAuth login (no member is read by the app).
 */
public class LoginInfoBean {
}
