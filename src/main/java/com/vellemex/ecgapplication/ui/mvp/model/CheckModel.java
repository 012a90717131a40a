/*
 * Empty model that takes all of its behaviour from the CheckContract model base.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.ui.mvp.icontract.CheckContract;

public class CheckModel extends CheckContract.Model {
}
