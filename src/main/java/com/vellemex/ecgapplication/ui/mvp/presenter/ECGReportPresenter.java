package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.vellemex.ecgapplication.ui.mvp.icontract.ECGReportContract;

/**
 * Adds nothing to the contract presenter.
 */
public class ECGReportPresenter extends ECGReportContract.Presenter {
}
