/*
 * Forwards every call made on a dynamic proxy to one target object through reflection, holding
 * that target either directly or through a WeakReference chosen at construction. invoke asks
 * getObject() for the current target and calls the method on it; on any throwable it logs the
 * whole cause chain and returns null instead of rethrowing. In weak mode iObject keeps the
 * original target so that getObject can rebuild the WeakReference if it is cleared.
 */
package com.vellemex.ecgapplication.i_joggle;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyInvocationHandler implements InvocationHandler {

    private final static String TAG = ProxyInvocationHandler.class.getSimpleName();
    private Object object;
    private Object iObject;
    private boolean WEAK_REF;

    public ProxyInvocationHandler(Object object) {
        this.object = object;
    }

    public ProxyInvocationHandler(Object object, boolean weakRef) {
        // WEAK_REF must be set before getObject(object) runs, because that call reads it to decide
        // whether to wrap the target.
        this.WEAK_REF = weakRef;
        this.iObject = object;
        this.object = getObject(object);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        try {
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException,
            // so the target's own error shows up as a cause in the chain that logE prints.
            result = method.invoke(getObject(), args);
        } catch (Throwable e) {
            logE(e);
        }
        return result;
    }

    private Object getObject(Object object) {
        return WEAK_REF ? new WeakReference<>(object) : object;
    }

    private Object getObject() {
        if (WEAK_REF) {
            Object object = ((WeakReference) this.object).get();
            // A cleared reference is replaced by a new WeakReference to iObject, and iObject
            // itself is returned, so the call still reaches the original target.
            if (object == null) {
                this.object = getObject(iObject);
                object = iObject;
            }
            return object;
        } else {
            return object;
        }
    }

    private void logE(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable cause = e;
        // Each throwable in the cause chain gets its own printed trace, all written into one
        // string that becomes a single error log entry.
        while (cause != null) {
            cause.printStackTrace(printWriter);

            cause = cause.getCause();
        }
        String stackTrace = writer.toString();
        printWriter.close();

        Log.e(TAG, stackTrace);
    }
}
