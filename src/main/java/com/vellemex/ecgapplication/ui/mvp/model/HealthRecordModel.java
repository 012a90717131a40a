/*
 * Empty model that takes all of its behaviour from the HealthRecordContract model base.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.ui.mvp.icontract.HealthRecordContract;

public class HealthRecordModel extends HealthRecordContract.Model {
}
