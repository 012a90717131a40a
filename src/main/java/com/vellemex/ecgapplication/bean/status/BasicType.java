package com.vellemex.ecgapplication.bean.status;

/**
 * How the profile screen is opened: first profile after login, a new one, or editing one.
 */
public enum BasicType {
    /**
     * Init, Add and Mod are the three ways the profile screen opens, in the order the comment
     * above lists them.
     */
    Init, Add, Mod
}
