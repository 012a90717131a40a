package com.vellemex.ecgapplication.synchronous;

/**
 * Lifecycle callbacks mirrored from an Activity.
 */
public interface  LifeCycle {
    //Activity 的生命周期
    public void onCreate(); //创建

    public void onResume(); //可见

    public void onDestroy(); //销毁
}
