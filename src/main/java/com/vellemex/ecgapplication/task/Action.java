package com.vellemex.ecgapplication.task;

/**
 * A runnable task body whose work lives in doAction.
 */
public interface Action extends Runnable{
    void doAction();
}
