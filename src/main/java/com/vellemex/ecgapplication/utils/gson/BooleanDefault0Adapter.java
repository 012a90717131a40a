package com.vellemex.ecgapplication.utils.gson;

/**
 * The same adapter as com.rentara.gson.BooleanDefault0Adapter, under the name the app's code imports.
 */
public class BooleanDefault0Adapter extends com.rentara.gson.BooleanDefault0Adapter {
}
