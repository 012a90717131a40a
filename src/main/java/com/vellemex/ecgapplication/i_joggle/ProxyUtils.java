package com.vellemex.ecgapplication.i_joggle;

import java.lang.reflect.Proxy;

/**
 * Builds dynamic proxies whose handler logs and swallows exceptions from the target.
 */
public class ProxyUtils {
    /**
     * 使用 第一个参数的类加载器 和 传入的接口
     * @param object 实例对象
     * @param interfaces T extends object.class的接口,由外部定义
     * @param <T> 外部定义
     * @return 代理对象
     */
    public static <T> T getProxy(Object object,Class<?> interfaces[]){
        // The unchecked cast fails only at the call site if T is not one of the given interfaces.
        T proxy = (T) Proxy.newProxyInstance(object.getClass().getClassLoader(), interfaces,
                new ProxyInvocationHandler(object,false));
        return proxy;
    }

    /**
     * 使用 第一个参数的类加载器 和 传入的接口
     * @param object 实例对象
     * @param interfaces T extends object.class的接口,由外部定义
     * @param <T> 外部定义
     * @param weakRef 弱引用标识
     * @return 代理对象
     */
    public static <T> T getProxy(Object object,Class<?> interfaces[],boolean weakRef){
        T proxy = (T) Proxy.newProxyInstance(object.getClass().getClassLoader(), interfaces,
                new ProxyInvocationHandler(object,weakRef));
        return proxy;
    }

    /**
     * 使用 第一个参数的类加载器 第一个参数的类实现的 所有接口
     * @param object 实例对象
     * @param <T> 外部定义
     * @return 代理对象
     */
    public static <T> T getProxy(Object object){
        // Only interfaces declared directly on the object's own class are proxied, not those
        // inherited from a superclass.
        T proxy = (T) Proxy.newProxyInstance(object.getClass().getClassLoader(), object.getClass().getInterfaces(),
                new ProxyInvocationHandler(object,false));
        return proxy;
    }

    /**
     * 使用 第一个参数的类加载器 第一个参数的类实现的 所有接口
     * @param object 实例对象
     * @param <T> 外部定义
     * @param weakRef 弱引用标识
     * @return 代理对象
     */
    public static <T> T getProxy(Object object,boolean weakRef){
        T proxy = (T) Proxy.newProxyInstance(object.getClass().getClassLoader(), object.getClass().getInterfaces(),
                new ProxyInvocationHandler(object, weakRef));
        return proxy;
    }
}
