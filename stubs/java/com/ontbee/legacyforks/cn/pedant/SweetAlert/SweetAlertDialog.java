// Stand-in for com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog (not served on Maven
// Central), written from the project's caller (LoadingDialogimp): a dialog with a spinning bar and
// a title.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * PROGRESS_TYPE: an indeterminate progress bar above the title text; NORMAL_TYPE: the title only.
 * Ids (res stubs/res): sweet_alert_progress, sweet_alert_title.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int PROGRESS_TYPE = 5;

    private final int alertType;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private final ProgressHelper progressHelper;
    private String titleText;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setId(id(context, "sweet_alert_progress"));
        titleView = new TextView(context);
        titleView.setId(id(context, "sweet_alert_title"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        progressHelper = new ProgressHelper(progressBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        // NORMAL_TYPE shows only the title here, while the library's dialog of that type also
        // shows a confirm button; this stub has no buttons for either type.
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setTitleText(titleText);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        titleView.setText(text);
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
