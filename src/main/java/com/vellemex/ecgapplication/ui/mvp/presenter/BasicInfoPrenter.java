/*
 * Empty presenter that takes all of its behaviour from the BasicInfoContract presenter base.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.vellemex.ecgapplication.ui.mvp.icontract.BasicInfoContract;

public class BasicInfoPrenter extends BasicInfoContract.Presenter {
}
