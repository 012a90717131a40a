package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.vellemex.ecgapplication.ui.mvp.icontract.HealthRecordContract;

/**
 * Adds nothing to the contract presenter.
 */
public class HealthRecordPresenter extends HealthRecordContract.Presenter {
}
