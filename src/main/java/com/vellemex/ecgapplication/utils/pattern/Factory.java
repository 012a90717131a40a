/*
 * Builds one product in the constructor from the given IProduct and keeps it.
 */
package com.vellemex.ecgapplication.utils.pattern;

/**
 * 工厂
 */
public class Factory<T> {
    private T t;

    public <F extends IProduct<T>> Factory(F f) {
        t = f.createProdct();

    }

    public T getProduct() {
        return t;
    }
}
