/*
 * Empty model that takes all of its behaviour from the BasicInfoContract model base.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.ui.mvp.icontract.BasicInfoContract;

public class BasicinfoModel extends BasicInfoContract.Model {
}
