/*
 * Empty model that takes all of its behaviour from the WarningContract model base.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.ui.mvp.icontract.WarningContract;

public class WarningModel extends WarningContract.Model {
}
