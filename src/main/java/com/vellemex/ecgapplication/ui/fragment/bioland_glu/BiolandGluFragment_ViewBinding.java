/*
 * Connects BiolandGluFragment to its inflated layout. Sixteen views are looked up by id and
 * stored, each cast to its class, in the fragment's fields. Four of them also get a debouncing
 * listener that calls the fragment's single onClick(View), and those four are remembered here.
 * unbind() nulls all sixteen fragment fields and then strips the four listeners through the
 * remembered references.
 */
package com.vellemex.ecgapplication.ui.fragment.bioland_glu;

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
 * Hand-written in the shape of the generated bindings: binds BiolandGluFragment's views from its inflated root
 * and routes its clicks; unbind() reverses every binding and may run only once.
 */
public class BiolandGluFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value here makes unbind() throw.
   */
  private BiolandGluFragment target;

  /**
   * Clickable views kept only so unbind() can detach their listeners, because it nulls the
   * matching fragment fields first.
   */
  private View view_biolandtitlerightClick;
  private View view_bioland_title_back;
  private View view_biolandglu_history;
  private View view_bioland_start_detect;

  /**
   * Must run on the UI thread after the layout with these ids has been inflated. A missing id, or
   * a view of another class, makes Utils throw IllegalStateException naming the field given in the
   * quoted text.
   */
  @UiThread
  public BiolandGluFragment_ViewBinding(final BiolandGluFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found untyped, cast for the fragment field, and kept untyped here, so
    // the same instance receives the listener now and loses it in unbind().
    view = Utils.findRequiredView(source, R.id.bioland_start_detect, "field 'biolandStartDetect' and method 'onClick'");
    target.biolandStartDetect = Utils.castView(view, R.id.bioland_start_detect, "field 'biolandStartDetect'", TextView.class);
    view_bioland_start_detect = view;
    // All four listeners send to the same onClick(View), which has to branch on the clicked view
    // to know which button was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views need a single typed lookup and leave nothing to undo here except nulling
    // the field.
    target.biolandconnectstatus = Utils.findRequiredViewAsType(source, R.id.bioland_connect_status, "field 'biolandconnectstatus'", TextView.class);
    target.biolandglu = Utils.findRequiredViewAsType(source, R.id.biolandglu, "field 'biolandglu'", TextView.class);
    target.biolandgluPerson = Utils.findRequiredViewAsType(source, R.id.biolandgluPerson, "field 'biolandgluPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.biolandglu_history, "field 'biolandgluhistory' and method 'onClick'");
    target.biolandgluhistory = Utils.castView(view, R.id.biolandglu_history, "field 'biolandgluhistory'", Button.class);
    view_biolandglu_history = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Another two display-only text views follow, then the title bar layout; none of them receives
    // a listener.
    target.biolandnogluhistory = Utils.findRequiredViewAsType(source, R.id.bioland_no_glu_history, "field 'biolandnogluhistory'", TextView.class);
    target.biolandstatusdescribeaddition = Utils.findRequiredViewAsType(source, R.id.bioland_status_describe_addition, "field 'biolandstatusdescribeaddition'", TextView.class);
    target.biolandtitle = Utils.findRequiredViewAsType(source, R.id.biolandtitle, "field 'biolandtitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bioland_title_back, "field 'biolandtitleback' and method 'onClick'");
    target.biolandtitleback = Utils.castView(view, R.id.bioland_title_back, "field 'biolandtitleback'", ImageView.class);
    view_bioland_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.biolandtitlerightClick, "field 'biolandtitlerightClick' and method 'onClick'");
    target.biolandtitlerightClick = Utils.castView(view, R.id.biolandtitlerightClick, "field 'biolandtitlerightClick'", LinearLayout.class);
    view_biolandtitlerightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six views of the latest-reading group that the fragment fills in; none of them is
    // clickable.
    target.latestgludatadatetime = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_date_time, "field 'latestgludatadatetime'", TextView.class);
    target.latestgludataimage = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_image, "field 'latestgludataimage'", ImageView.class);
    target.latestgludatalayout = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_layout, "field 'latestgludatalayout'", LinearLayout.class);
    target.latestgludataresult = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_result, "field 'latestgludataresult'", TextView.class);
    target.latestgludatatype = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_type, "field 'latestgludatatype'", TextView.class);
    target.latestgludatavalue = Utils.findRequiredViewAsType(source, R.id.latest_glu_data_value, "field 'latestgludatavalue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local, so the fragment's fields can still be cleared after this.target has been
    // reset.
    BiolandGluFragment target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset first, so a later call is refused even if a step below throws.
    this.target = null;

    // Every field assigned in the constructor is reset here. A new binding needs a matching line
    // here, or the fragment keeps the old view.
    target.biolandStartDetect = null;
    target.biolandconnectstatus = null;
    target.biolandglu = null;
    target.biolandgluPerson = null;
    target.biolandgluhistory = null;
    target.biolandnogluhistory = null;
    target.biolandstatusdescribeaddition = null;
    target.biolandtitle = null;
    target.biolandtitleback = null;
    target.biolandtitlerightClick = null;
    target.latestgludatadatetime = null;
    target.latestgludataimage = null;
    target.latestgludatalayout = null;
    target.latestgludataresult = null;
    target.latestgludatatype = null;
    target.latestgludatavalue = null;

    // The listeners capture the fragment through the final target parameter, so clearing them
    // removes the views' reference to it. The kept views are used because the fragment fields are
    // already null.
    view_biolandtitlerightClick.setOnClickListener(null);
    view_biolandtitlerightClick = null;
    view_bioland_title_back.setOnClickListener(null);
    view_bioland_title_back = null;
    view_biolandglu_history.setOnClickListener(null);
    view_biolandglu_history = null;
    view_bioland_start_detect.setOnClickListener(null);
    view_bioland_start_detect = null;
  }
}
