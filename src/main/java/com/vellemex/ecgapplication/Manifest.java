/*
 * Holds the name string of a custom push-message permission as a constant.
 */
package com.vellemex.ecgapplication;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.vellemex.agee.permission.JPUSH_MESSAGE";
    }
}
