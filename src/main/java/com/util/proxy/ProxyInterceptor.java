package com.util.proxy;

import java.lang.reflect.Method;

/**
 * 动态代理拦截器接口
 *
 */
public interface ProxyInterceptor {
    /**
     * 当前方法是否拦截
     *
     * @param proxy  代理的对象
     * @param method 当前代理方法
     * @param args   方法所携带的参数
     * @return 是否拦截当前方法
     */
    boolean onIntercept(Object proxy, Method method, Object[] args);
}
