package com.telrerex.blelibrary.itf;

/**
 * Holds the min and max connection interval and returns them as bytes for registration.
 */
public interface IBLEInterval {
    /**
     * 设置参数
     *
     * @param min 最小间隔
     * @param max 最大间隔
     */
    void SetMinAndMaxInterval(short min, short max);
    byte[] backRegisterInterval();
}
