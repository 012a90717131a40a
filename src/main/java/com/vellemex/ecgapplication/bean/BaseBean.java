/*
 * Adds no members to NetResponseHeader; it is a named subtype that inherits all of its members
 * unchanged.
 */
package com.vellemex.ecgapplication.bean;

public class BaseBean extends NetResponseHeader {
}
