/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.vellemex.ecgapplication.HttpService;

public class T {

}
