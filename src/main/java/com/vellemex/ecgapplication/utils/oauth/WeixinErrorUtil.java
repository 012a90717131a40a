/*
 * Declares an empty class in the oauth package, with no fields or methods.
 */
package com.vellemex.ecgapplication.utils.oauth;

public class WeixinErrorUtil {
}
