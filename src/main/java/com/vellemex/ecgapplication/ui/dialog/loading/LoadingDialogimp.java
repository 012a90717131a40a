/*
 * Shows a non-cancelable SweetAlert progress dialog on the activity returned by ECGApplication's
 * utils. Each showLoading call first rechecks that activity, discarding a dialog bound to an old
 * or missing activity, then builds a new one if needed. stopLoading and onDestroy dismiss the
 * dialog and clear it, so the next show builds another.
 */
package com.vellemex.ecgapplication.ui.dialog.loading;

import android.app.Activity;
import android.graphics.Color;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.ui.activity.base.BaseActivity;
import com.vellemex.ecgapplication.ui.dialog.LoadingDialog;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

public class LoadingDialogimp implements LoadingDialog {

	private SweetAlertDialog pDialog;
    private Activity mContext;

	public LoadingDialogimp(){
		initLoadingDialog();
	}

	private void initLoadingDialog(){
        BaseActivity baseActivity= ECGApplication.getUtils().getBaseActivity();
        // Drop the old dialog when the current activity changed or is gone
        if (baseActivity == null || mContext != baseActivity) {
            mContext = baseActivity;
            onDestroy();
        }
        // With no current activity, mContext is null and no dialog is made, so showLoading returns
        // without showing anything.
        if (pDialog==null && mContext != null) {
            pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        }
	}
	@Override
	public void showLoading(String msg) {
		initLoadingDialog();
		if (pDialog == null) {
			return;
		}
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText(msg);
        pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	public void stopLoading() {
		if(pDialog!=null){
			pDialog.dismiss();
            pDialog=null;
		}
	}

	@Override
    public void onDestroy(){
        if(pDialog!=null){
            pDialog.dismiss();
            pDialog=null;
        }
    }


}
