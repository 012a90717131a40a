/*
 * Lazily creates one IKEvent, an IKUmengEventImpl, with double-checked locking and hands that
 * instance to every getEvent caller.
 */
package com.vellemex.ecgapplication.event;

public class IKEventManager {

    private static IKEvent ikEvent;

    public static IKEvent getEvent() {
        if (ikEvent == null) {
            synchronized (IKEvent.class) {
                if (ikEvent == null) {
                    ikEvent = new IKUmengEventImpl();
                }
            }
        }
        return ikEvent;
    }

}
