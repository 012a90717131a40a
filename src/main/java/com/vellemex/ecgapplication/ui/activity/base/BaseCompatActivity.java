/*
 * Base activity that wires an MVP presenter and model into the activity and supplies the shared
 * view callbacks for loading indicators, message dialogs and toasts. Subclasses can turn MVP off
 * by overriding isEnabledMVP. Otherwise setPresenter fills mPresenter and mModel and hands the
 * presenter the activity's context. The presenter lives until onDestroy, where it is told to tear
 * down.
 */
package com.vellemex.ecgapplication.ui.activity.base;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseCompatCommon;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.ObjUtils;

public abstract class BaseCompatActivity<P extends BasePresenter, M extends BaseModel> extends BasePermissionActivity implements BaseCompatCommon {

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * View对应的presenter
     */
    protected P mPresenter;
    protected M mModel;

    /**
     * 标识当前是否启用MVP模式
     */
    private boolean isEnableMVP = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is read from the overridable hook first because setPresenter checks it. Both
        // steps run before super.onCreate, so mPresenter and mModel are already set when the
        // parent's onCreate runs.
        isEnableMVP = isEnabledMVP();
        setPresenter();
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取对应的Presenter
     */
    @Override
    @CallSuper
    public void setPresenter() {
        if (!isEnableMVP) {
            return;
        }
        // Instances come from ObjUtils.getObj with indexes 0 and 1 and are cast without checks to
        // P and M. Either can be null. Only a non-null presenter is given a context, and it falls
        // back to this activity when mContext is unset.
        mPresenter = (P) ObjUtils.getObj(this, 0);
        mModel = (M) ObjUtils.getObj(this, 1);
        if (mPresenter != null) {
            if (mContext == null) mContext = this;
            mPresenter.mContext = this.mContext;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application utilities are told about this activity on every resume, but only once a
        // context exists.
        if (mContext != null)
            ECGApplication.getUtils().initBaseActivity(mContext);
    }

    @Override
    public void showLoading(String msg) {
        getDialogManager().getProduct().showLoading(msg);
    }

    @Override
    public void stopLoading() {
        getDialogManager().getProduct().stopLoading();
    }

    @Override
    public void loginSuccess(String msg) {

    }

    @Override
    public void notLogin() {

    }

    @Override
    public void showMsg(String msg) {
        LogUtils.i(TAG, "<--------showMsg---------->" + msg);
        // Shows a dialog with a single OK button that only dismisses it; touching outside the
        // dialog does not close it.
        new MaterialDialog.Builder(mContext)
                .content(msg)
                .positiveText(R.string.string_ok)
                .canceledOnTouchOutside(false)
                .positiveColor(getResources().getColor(R.color.bg_color_green))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the parent's onDestroy, and only when MVP created one.
        if (mPresenter != null)
            mPresenter.onDestroy();
    }
    /**
     * 设置当前是否启用MVP模式
     *
     * @return 默认启用MVP模式
     */
    protected boolean isEnabledMVP() {
        return true;
    }

}
