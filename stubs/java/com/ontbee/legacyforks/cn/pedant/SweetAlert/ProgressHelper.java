// Stand-in for com.ontbee.legacyforks.cn.pedant.SweetAlert.ProgressHelper (not served on Maven
// Central), written from the project's caller (LoadingDialogimp).
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * The look of a SweetAlertDialog's progress bar.
 */
public class ProgressHelper {

    private final ProgressBar progressBar;

    public ProgressHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setBarColor(int barColor) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(barColor));
    }
}
