package com.vellemex.ecgapplication.i_joggle.imp;

/**
 * 描述：血压计绑定扫描的回调类型（只被未使用的 BindNIBPDeviceItf 引用，没有调用方）
 */
public class BindNIBPDeviceImp {

    public interface BindBPCallback {
    }
}
