/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.vellemex.ecgapplication.bean.auth;

public class SinaUserInfoBean {
}
