package com.vellemex.ecgapplication.bean;

/**
 * Common header of a legacy network response; no member of it is read.
 */
public class NetResponseHeader {
}
