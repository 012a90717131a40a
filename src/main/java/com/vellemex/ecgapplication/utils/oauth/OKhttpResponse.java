/*
 * Single callback through which HTTP helpers report a request's tag, status code and payload.
 */
package com.vellemex.ecgapplication.utils.oauth;

public interface OKhttpResponse {
    void onResponse(int requstType, int responseCode, Object data);
}
