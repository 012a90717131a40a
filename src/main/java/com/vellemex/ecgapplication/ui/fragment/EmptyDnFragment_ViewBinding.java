/*
 * ButterKnife binding for EmptyDnFragment: the constructor finds the content_text TextView in the
 * source view and assigns it to the fragment, and unbind clears that field and the target
 * reference.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class EmptyDnFragment_ViewBinding implements Unbinder {
    private EmptyDnFragment target;

    @UiThread
    public EmptyDnFragment_ViewBinding(EmptyDnFragment target, View source) {
        this.target = target;

        // Throws an exception naming the field if the layout has no view with R.id.content_text.
        target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyDnFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target makes a second unbind call hit the exception above.
        this.target = null;

        target.content_text = null;
    }
}
