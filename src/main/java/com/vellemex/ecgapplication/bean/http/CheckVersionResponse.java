package com.vellemex.ecgapplication.bean.http;

/**
 * Legacy (v1) response to the app version check (no member is read by the app).
 */
public class CheckVersionResponse extends BaseResponse {
}
