/*
 * Table row that binds seven views from its layout and exposes each through a getter: a
 * description text and image, the image's container, left, right and result texts, and a warning
 * image. It overrides neither value() nor keyValues(), so nothing typed here is collected. Callers
 * populate and style these views directly.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class CheckBoxContentCell extends SLTableViewCell {
    private TextView reportDesc_tv;
    private TextView tvleft;
    private TextView tvright;
    private ImageView report_desc_img;
    private TextView tvresult;
    private LinearLayout linea_report_desc_img;
    private ImageView imgwarn;
    public CheckBoxContentCell(View itemView) {
        super(itemView);
        reportDesc_tv = (TextView)itemView.findViewById(R.id.reportDesc_tv);
        tvleft=(TextView)itemView.findViewById(R.id.tvleft);
        tvright=(TextView)itemView.findViewById(R.id.tvright);
        report_desc_img=(ImageView)itemView.findViewById(R.id.report_desc_img);
        tvresult=(TextView)itemView.findViewById(R.id.tvresult);

        // The container around the description image is exposed separately from the image itself,
        // so callers can act on the whole area at once.
        linea_report_desc_img=(LinearLayout)itemView.findViewById(R.id.linea_report_desc_img);
        imgwarn=(ImageView)itemView.findViewById(R.id.imgwarn);
    }


    public ImageView getImgwarn() {
        return imgwarn;
    }

    public LinearLayout getLinea_report_desc_img() {
        return linea_report_desc_img;
    }

    public TextView getTvresult() {
        return tvresult;
    }

    public TextView getReportDesc_tv() {
        return reportDesc_tv;
    }

    public TextView getTvleft() {
        return tvleft;
    }

    public TextView getTvright() {
        return tvright;
    }

    public ImageView getReport_desc_img() {
        return report_desc_img;
    }


}
