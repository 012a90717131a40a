/*
 * Connects MsgFragment's annotated fields to views in the inflated layout and routes clicks on
 * goto_send_msg to its onClick. unbind reverses this so the fragment no longer holds any views.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;
import com.vellemex.viewlibrary.view.swiperefresh.SwipeRefreshLoadLayout;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  private View gotoSendMsgView;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so a layout change surfaces at bind time.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLoadLayout.class);
    target.listview_patient_alert = Utils.findRequiredViewAsType(source, R.id.listview_patient_alert, "field 'listview_patient_alert'", ListView.class);
    target.doctor_send_msg = Utils.findRequiredViewAsType(source, R.id.doctor_send_msg, "field 'doctor_send_msg'", LinearLayout.class);
    target.send_msg_edit = Utils.findRequiredViewAsType(source, R.id.send_msg_edit, "field 'send_msg_edit'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    // The button view is kept both in the fragment field and in gotoSendMsgView, so unbind can
    // detach its listener after clearing the field.
    view = Utils.findRequiredView(source, R.id.goto_send_msg, "field 'goto_send_msg' and method 'onClick'");
    target.goto_send_msg = Utils.castView(view, R.id.goto_send_msg, "field 'goto_send_msg'", Button.class);
    gotoSendMsgView = view;
    // The debouncing listener ignores clicks that follow too quickly, before MsgFragment's own
    // DoubleClickUtil check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, handler code in MsgFragment sees null views, which is why it checks swipeLayout
    // before use.
    target.swipeLayout = null;
    target.listview_patient_alert = null;
    target.doctor_send_msg = null;
    target.send_msg_edit = null;
    target.btn_send = null;
    target.goto_send_msg = null;

    gotoSendMsgView.setOnClickListener(null);
    gotoSendMsgView = null;
  }
}
