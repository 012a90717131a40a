/*
 * Fills MsgSendActivity's single field, msg_send_edit, from a view hierarchy (by default the
 * window's decor view). unbind clears the field again and throws if it is called a second time.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

public class MsgSendActivity_ViewBinding implements Unbinder {
    private MsgSendActivity target;

    @UiThread
    public MsgSendActivity_ViewBinding(MsgSendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgSendActivity_ViewBinding(MsgSendActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no msg_send_edit or if that view is not an
        // EditText.
        target.msg_send_edit = Utils.findRequiredViewAsType(source, R.id.msg_send_edit, "field 'msg_send_edit'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MsgSendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msg_send_edit = null;
    }
}
