/*
 * Empty presenter that takes all of its behaviour from the WarningContract presenter base.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.vellemex.ecgapplication.ui.mvp.icontract.WarningContract;

public class WarningPresenter extends WarningContract.Presenter {
}
