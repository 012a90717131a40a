/*
 * Passes pull-down and pull-up requests, with their date, straight to the model; nothing comes
 * back to handle here.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.vellemex.ecgapplication.ui.mvp.icontract.NewHistoryContract;
import com.vellemex.ecgapplication.utils.LogUtils;

public class NewHistoryPresenter extends NewHistoryContract.Presenter {

    private final String TAG = LogUtils.makeLogTag(getClass().getSimpleName());


    @Override
    public void onPullDown(String date) {
        mModel.onPullDown(date);
    }

    @Override
    public void onPullUp(String date) {
        mModel.onPullUp(date);
    }
}
