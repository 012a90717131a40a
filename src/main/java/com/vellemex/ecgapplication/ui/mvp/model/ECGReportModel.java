/*
 * Empty model that takes all of its behaviour from the ECGReportContract model base.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

import com.vellemex.ecgapplication.ui.mvp.icontract.ECGReportContract;

public class ECGReportModel extends ECGReportContract.Model {
}
