/*
 * Supplies the object that a Factory builds and keeps.
 */
package com.vellemex.ecgapplication.utils.pattern;

/**
 *生产接口
 */
public interface IProduct<T> {
    T createProdct();
}
