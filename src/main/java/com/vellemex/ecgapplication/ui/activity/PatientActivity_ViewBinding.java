/*
 * Binds nothing: both of the other constructors lead to the Context one, which is empty, and
 * unbind does nothing. PatientActivity has no bound fields or click targets.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class PatientActivity_ViewBinding implements Unbinder {

    @UiThread
    public PatientActivity_ViewBinding(PatientActivity target) {
        this(target, target);
    }

    /**
     * @deprecated Use {@link #PatientActivity_ViewBinding(PatientActivity, Context)} for direct creation.
     *    Only present for runtime invocation through {@code ButterKnife.bind()}.
     */
    @Deprecated
    @UiThread
    public PatientActivity_ViewBinding(PatientActivity target, View source) {
        // Only the view's context is passed on; the view itself is not kept.
        this(target, source.getContext());

    }

    @UiThread
    public PatientActivity_ViewBinding(PatientActivity target, Context context) {

    }


    @CallSuper
    @Override
    public void unbind() {

    }
}
