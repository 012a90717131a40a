package com.vellemex.ecgapplication.utils.gson;

/**
 * The app's name for com.rentara.gson.BooleanDefault0Adapter, which does the same job.
 */
public class BooleanDefault0Adapter extends com.rentara.gson.BooleanDefault0Adapter {
}
