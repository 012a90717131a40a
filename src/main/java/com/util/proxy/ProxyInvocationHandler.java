/*
 * Backs a dynamic proxy. Each call goes first to an optional interceptor, then to the target,
 * which is held either strongly or through a weak reference, and it can be moved to the main
 * thread. A call returns null when it is intercepted, when its target has been collected, when it
 * is posted, or when its reflective invoke throws; in that last case the throwable is logged, not
 * rethrown.
 */
package com.util.proxy;

import android.os.Handler;
import android.os.Looper;

import com.util.BluetoothLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 动态代理处理：可拦截方法、弱引用目标、把调用转到UI线程
 */
public class ProxyInvocationHandler implements InvocationHandler {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private Object subject;
    private ProxyInterceptor interceptor;
    private boolean weak;
    private boolean postUI;

    public ProxyInvocationHandler(Object subject, ProxyInterceptor interceptor, boolean weak, boolean postUI) {
        this.weak = weak;
        this.interceptor = interceptor;
        this.postUI = postUI;
        // subject holds either the target or a WeakReference to it, and getSubject unwraps it by
        // the same flag.
        this.subject = weak ? new WeakReference<>(subject) : subject;
    }

    private Object getSubject() {
        return weak ? ((WeakReference<?>) subject).get() : subject;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        if (interceptor != null && interceptor.onIntercept(proxy, method, args)) {
            return null;
        }
        final Object target = getSubject();
        if (target == null) {
            return null;
        }
        // Off the main thread the call is queued and the caller gets null at once, so the target's
        // result is discarded. The runnable holds the target strongly until it runs.
        if (postUI && Looper.myLooper() != Looper.getMainLooper()) {
            UI_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    safeInvoke(target, method, args);
                }
            });
            return null;
        }
        return safeInvoke(target, method, args);
    }

    private Object safeInvoke(Object target, Method method, Object[] args) {
        try {
            // A failure inside the target arrives as an InvocationTargetException and is logged
            // like any other.
            return method.invoke(target, args);
        } catch (Throwable e) {
            BluetoothLog.e(e);
        }
        return null;
    }
}
