package com.util.proxy;

import java.lang.reflect.Proxy;

/**
 * 动态代理工具类
 *
 */
public class ProxyUtils {

    /**
     * 动态代理方法
     *
     * @param proxy     要被代理的对象
     * @param classes   要被代理的接口
     * @param intercept 拦截器接口
     * @param weak      是否采取弱引用
     * @param UI        是否在UI线程中回调
     * @return 代理对象
     */
    public static <T> T getProxy(Object proxy, Class<?>[] classes, ProxyInterceptor intercept, boolean weak, boolean UI) {
        // The handler is built over the target object's class loader, so every interface in
        // classes must be visible to that loader or newProxyInstance throws.
        return (T) Proxy.newProxyInstance(proxy.getClass().getClassLoader(), classes,
                new ProxyInvocationHandler(proxy, intercept, weak, UI));
    }

    /**
     * 动态代理方法
     *
     * @param proxy     要被代理的对象
     * @param cls       要被代理的接口
     * @param intercept 拦截器接口
     * @param weak      是否采取弱引用
     * @param UI        是否在UI线程中回调
     * @return 代理对象
     */
    public static <T> T getProxy(Object proxy, Class<?> cls, ProxyInterceptor intercept, boolean weak, boolean UI) {
        return getProxy(proxy, new Class<?>[]{cls}, intercept, weak, UI);
    }

    /**
     * 动态代理方法
     *
     * @param proxy     要被代理的对象
     * @param cls       要被代理的接口
     * @param intercept 拦截器接口
     * @return 代理对象
     */
    public static <T> T getProxy(Object proxy, Class<?> cls, ProxyInterceptor intercept) {
        return getProxy(proxy, cls, intercept, false, false);
    }

    /**
     * 动态代理方法，默认的代理接口为该类所继承接口
     *
     * @param proxy     要被代理的对象
     * @param intercept 拦截器接口
     * @return 代理对象
     */
    public static <T> T getProxy(Object proxy, ProxyInterceptor intercept) {
        // Uses only interfaces declared directly on the object's own class, not those of its
        // superclasses; a class declaring none yields a proxy with no callable interface methods.
        return getUIProxy(proxy, proxy.getClass().getInterfaces(), intercept);
    }

    /**
     * 默认创建一个弱引用UI线程回调代理，不拦截方法
     *
     * @param proxy 要被代理的对象
     * @param cls   要被代理的接口
     * @return 代理对象
     */
    public static <T> T getWeakUIProxy(Object proxy, Class<?> cls) {
        // Passes a null interceptor, so the handler must accept null as "intercept nothing".
        return getProxy(proxy, cls, null, true, true);
    }

    /**
     * 默认创建一个强引用UI线程回调代理，不拦截方法，默认的代理接口为该类所继承接口
     *
     * @param proxy 要被代理的对象
     * @return 代理对象
     */
    public static <T> T getUIProxy(Object proxy) {
        return getUIProxy(proxy, proxy.getClass().getInterfaces(), null);
    }

    /**
     * 默认创建一个在UI线程中回调的代理，不拦截方法
     *
     * @param proxy 要被代理的对象
     * @param cls   要被代理的接口
     * @return 代理对象
     */
    public static <T> T getUIProxy(Object proxy, Class<?> cls) {
        return getUIProxy(proxy, new Class<?>[]{cls}, null);
    }

    /**
     * 默认创建一个在UI线程中回调的代理
     *
     * @param proxy     要被代理的对象
     * @param cls       要被代理的接口
     * @param intercept 拦截器接口
     * @return 代理对象
     */
    public static <T> T getUIProxy(Object proxy, Class<?> cls, ProxyInterceptor intercept) {
        return getUIProxy(proxy, new Class<?>[]{cls}, intercept);
    }

    /**
     * 默认创建一个在UI线程中回调的代理，采取强引用
     *
     * @param proxy     要被代理的对象
     * @param classes   要被代理的接口
     * @param intercept 拦截器接口
     * @return 代理对象
     */
    public static <T> T getUIProxy(Object proxy, Class<?>[] classes, ProxyInterceptor intercept) {
        // Strong reference with UI-thread dispatch is the default for every getUIProxy overload
        // and for getProxy(Object, ProxyInterceptor).
        return getProxy(proxy, classes, intercept, false, true);
    }
}
