package com.vellemex.ecgapplication.ui.mvp.model;

/**
 * Same paging as MainReportModel (ECG records and the trend histograms of one test person).
 */
public class NewHistoryModel extends MainReportModel {
}
