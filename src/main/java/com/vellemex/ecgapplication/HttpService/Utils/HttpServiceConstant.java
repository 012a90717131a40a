/*
 * Defines status codes 0, 1 and 2 for idle, started and stopped services, plus a matching set for
 * a service's private function state.
 */
package com.vellemex.ecgapplication.HttpService.Utils;

public class HttpServiceConstant {

    public static final int kStatusIdle = 0;
    public static final int kStatusStart = 1;
    public static final int kStatusStop = 2;

    //服务的私有状态,特殊处理使用
    public static final int kStatusFuncIdle = 0;
    public static final int kStatusFuncStart = 1;
    public static final int kStatusFuncStop = 2;
}
