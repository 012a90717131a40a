/*
 * Holds the child views of one report content row: the constructor looks each one up by id in the
 * given item view once, and callers read or swap them through the accessors when filling the row.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class ReportContentCell extends SLTableViewCell {

    public ReportContentCell(View itemView) {
        super(itemView);
        // Each lookup runs against itemView, so the layout passed in must contain these ids;
        // findViewById returns null for any id it lacks, and the matching getter then yields null.
        reportDesc_tv= (TextView) itemView.findViewById(R.id.reportDesc_tv);
        report_desc_img= (ImageView) itemView.findViewById(R.id.report_desc_img);
        report_tv= (TextView) itemView.findViewById(R.id.report_tv);
        linea_report_desc_img= (LinearLayout) itemView.findViewById(R.id.linea_report_desc_img);
        imgwarn= (ImageView) itemView.findViewById(R.id.imgwarn);
    }

    private TextView reportDesc_tv;
    private ImageView report_desc_img;
    private TextView report_tv;
    private LinearLayout linea_report_desc_img;
    private ImageView imgwarn;

    public ImageView getImgwarn() {
        return imgwarn;
    }

    public LinearLayout getLinea_report_desc_img() {
        return linea_report_desc_img;
    }

    public TextView getReportDesc_tv() {
        return reportDesc_tv;
    }

    /**
     * Replaces only the stored reference; the view inside itemView stays as it was.
     */
    public void setReportDesc_tv(TextView reportDesc_tv) {
        this.reportDesc_tv = reportDesc_tv;
    }

    public ImageView getReport_desc_img() {
        return report_desc_img;
    }

    public void setReport_desc_img(ImageView report_desc_img) {
        this.report_desc_img = report_desc_img;
    }

    public TextView getReport_tv() {
        return report_tv;
    }

    public void setReport_tv(TextView report_tv) {
        this.report_tv = report_tv;
    }
}
