/*
 * Looks up the fragment's widgets by id in the given root view and stores each in a field of the
 * fragment. Four of them, the back icon, the right-hand title area, the start-detection text and
 * the history button, also get click listeners that all call the same onClick, which must tell
 * them apart by the View it receives. The constructor needs a layout that already contains every
 * id. unbind clears the target reference first, then the fragment's fields, then each stored
 * listener.
 */
package com.vellemex.ecgapplication.ui.fragment.dortano_glu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellemex.ecgapplication.R;

/**
 * Binds the views of DortanoGluFragment and routes their clicks to its onClick; unbind must run
 * exactly once, after which the fields are null.
 */
public class DortanoGluFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a second unbind call
   * throw.
   */
  private DortanoGluFragment target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the fragment's
   * own fields have been cleared.
   */
  private View view2131231261;

  private View view2131231252;

  private View view2131231130;

  private View view2131231217;

  @UiThread
  public DortanoGluFragment_ViewBinding(final DortanoGluFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted string names the field in the error message.
    target.sinocaretitle = Utils.findRequiredViewAsType(source, R.id.sinocaretitle, "field 'sinocaretitle'", RelativeLayout.class);
    // A clickable view is fetched once as a plain View, then cast for the typed field and kept
    // untyped for later listener removal.
    view = Utils.findRequiredView(source, R.id.dortano_title_back, "field 'sinocaretitleback' and method 'onClick'");
    target.sinocaretitleback = Utils.castView(view, R.id.dortano_title_back, "field 'sinocaretitleback'", ImageView.class);
    view2131231261 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sinocareglu = Utils.findRequiredViewAsType(source, R.id.sinocareglu, "field 'sinocareglu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sinocaretitlerightClick, "field 'sinocaretitlerightClick' and method 'onClick'");
    target.sinocaretitlerightClick = Utils.castView(view, R.id.sinocaretitlerightClick, "field 'sinocaretitlerightClick'", LinearLayout.class);
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sinocaregluPerson = Utils.findRequiredViewAsType(source, R.id.sinocaregluPerson, "field 'sinocaregluPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dortano_start_detect, "field 'dortanoStartDetect' and method 'onClick'");
    target.dortanoStartDetect = Utils.castView(view, R.id.dortano_start_detect, "field 'dortanoStartDetect'", TextView.class);
    view2131231130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The display-only views from here through latestgludataresult get no listener, so no extra
    // reference to them is kept.
    target.sinocareconnectstatus = Utils.findRequiredViewAsType(source, R.id.dortano_connect_status, "field 'sinocareconnectstatus'", TextView.class);
    target.sinocarestatusdescribeaddition = Utils.findRequiredViewAsType(source, R.id.dortano_status_describe_addition, "field 'sinocarestatusdescribeaddition'", TextView.class);
    target.sinocarenogluhistory = Utils.findRequiredViewAsType(source, R.id.dortano_no_glu_history, "field 'sinocarenogluhistory'", TextView.class);
    target.latestgludatalayout = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_layout, "field 'latestgludatalayout'", LinearLayout.class);
    target.latestgludatatype = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_type, "field 'latestgludatatype'", TextView.class);
    target.latestgludataimage = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_image, "field 'latestgludataimage'", ImageView.class);
    target.latestgludatadatetime = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_date_time, "field 'latestgludatadatetime'", TextView.class);
    target.latestgludatavalue = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_value, "field 'latestgludatavalue'", TextView.class);
    target.latestgludataresult = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_result, "field 'latestgludataresult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sinocareglu_history, "field 'sinocaregluhistory' and method 'onClick'");
    target.sinocaregluhistory = Utils.castView(view, R.id.sinocareglu_history, "field 'sinocaregluhistory'", Button.class);
    view2131231217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DortanoGluFragment target = this.target;
    // This check runs before any field is touched, so a repeated call fails and leaves everything
    // as it was.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields stay null until a new binding is built, so code must
    // not read them in between.
    target.sinocaretitle = null;
    target.sinocaretitleback = null;
    target.sinocareglu = null;
    target.sinocaretitlerightClick = null;
    target.sinocaregluPerson = null;
    target.dortanoStartDetect = null;
    target.sinocareconnectstatus = null;
    target.sinocarestatusdescribeaddition = null;
    target.sinocarenogluhistory = null;
    target.latestgludatalayout = null;
    target.latestgludatatype = null;
    target.latestgludataimage = null;
    target.latestgludatadatetime = null;
    target.latestgludatavalue = null;
    target.latestgludataresult = null;
    target.sinocaregluhistory = null;

    // Listeners are removed too, because each one captures target and would otherwise keep the
    // fragment reachable from its view.
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131231217.setOnClickListener(null);
    view2131231217 = null;
  }
}
