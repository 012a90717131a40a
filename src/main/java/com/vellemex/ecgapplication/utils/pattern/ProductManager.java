/*
 * Contract for objects that build a product from an IProduct and return it.
 */
package com.vellemex.ecgapplication.utils.pattern;

/**
 *管理生产
 */
public interface ProductManager<T> {
    void setFactory(IProduct f);

    T getProduct();
}
