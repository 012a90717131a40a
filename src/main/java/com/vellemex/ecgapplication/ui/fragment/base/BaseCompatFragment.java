/*
 * Adds MVP wiring and dialog helpers on top of the permission-aware base fragment. During onCreate
 * the presenter and the model are obtained through ObjUtils, unless a subclass turns MVP off, and
 * the presenter is given the fragment's context. onDestroy later passes the destroy on to the
 * presenter. The view callbacks send loading to the dialog manager, messages to a one-button
 * dialog and toasts to showToast.
 */
package com.vellemex.ecgapplication.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseCompatCommon;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.ObjUtils;

/**
 *
 * 加入了Dialog 和 MVP的 基础 Fragment
 */

public abstract class BaseCompatFragment<P extends BasePresenter,M extends BaseModel> extends BasePermissionFragment
        implements BaseCompatCommon {

    /* 是否启用MVP*/
    private boolean isEnableMVP = true;

    /**
     * Null when MVP is disabled or when ObjUtils returns nothing, so callers must check before
     * use.
     */
    public P mPresenter;
    public M mModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化MVP
        isEnableMVP = isEnabledMVP();
        setPresenter();
    }

    @Override
    public void setPresenter() {

        if(!isEnableMVP)  return;

        // Index 0 yields the presenter and index 1 the model; the casts are unchecked, so a wrong
        // object type only fails later, where it is used as P or M.
        mPresenter = (P) ObjUtils.getObj(this, 0);
        mModel = (M) ObjUtils.getObj(this, 1);

        // Only the presenter is given the context; the model gets none.
        if(mPresenter!=null) mPresenter.mContext = mContext;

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
    public void showMsg(String msg) {
        LogUtils.i(TAG, "<--------showMsg---------->" + msg);
        // The dialog can be closed only with its OK button, because touches outside it are
        // ignored.
        new MaterialDialog.Builder(getActivity())
                .content(msg)
                .positiveText(R.string.string_ok)
                .canceledOnTouchOutside(false)
                .positiveColor(getResources().getColor(R.color.bg_color_green))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    /**
     * Empty by default; subclasses override it to react to login results.
     */
    @Override
    public void loginSuccess(String reqCode) {

    }

    @Override
    public void notLogin() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because no presenter exists when MVP is off.
        if (mPresenter != null) mPresenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * @return true 启用 , false 不启用MVP
     */
    protected boolean isEnabledMVP() {
        return true;
    }
}
