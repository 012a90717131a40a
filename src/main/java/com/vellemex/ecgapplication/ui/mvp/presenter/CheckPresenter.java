/*
 * Empty presenter that takes all of its behaviour from the CheckContract presenter base.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.vellemex.ecgapplication.ui.mvp.icontract.CheckContract;

public class CheckPresenter extends CheckContract.Presenter {
}
