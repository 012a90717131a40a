/*
 * Table row for two text entries separated by a slash, each with a side label. The constructor
 * binds the five views once. The setters only replace the cached references and do not add
 * anything to the layout. value() joins both entries into one JSON array string, so one cell
 * carries a pair of readings.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.shanlin.library.sltableview.SLTableViewCell;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoContentNIbpCell extends SLTableViewCell {
    private TextView tvLeftDesc;//收缩压 按扭
    private EditText edContentLeft;//收缩压
    private EditText edContentRight;
    private TextView tvSlash;
    private TextView tvRight;//舒张压按扭
    public BasicInfoContentNIbpCell(View itemView) {
        super(itemView);
tvLeftDesc=(TextView) itemView.findViewById(R.id.tvLeftDesc);
        edContentLeft=(EditText) itemView.findViewById(R.id.edContentLeft);
        edContentRight=(EditText) itemView.findViewById(R.id.edContentRight);
        tvSlash=(TextView) itemView.findViewById(R.id.tvSlash);
        tvRight=(TextView) itemView.findViewById(R.id.tvRight);
    }

    public TextView getTvLeftDesc() {
        return tvLeftDesc;
    }

    public void setTvLeftDesc(TextView tvLeftDesc) {
        this.tvLeftDesc = tvLeftDesc;
    }

    public EditText getEdContentLeft() {
        return edContentLeft;
    }

    /**
     * value() reads whichever EditText is stored here, so replacing it redirects what the cell
     * reports without changing the view on screen.
     */
    public void setEdContentLeft(EditText edContentLeft) {
        this.edContentLeft = edContentLeft;
    }

    public EditText getEdContentRight() {
        return edContentRight;
    }

    public void setEdContentRight(EditText edContentRight) {
        this.edContentRight = edContentRight;
    }


    public TextView getTvRight() {
        return tvRight;
    }

    public void setTvRight(TextView tvRight) {
        this.tvRight = tvRight;
    }

    public TextView getTvSlash() {
        return tvSlash;
    }

    public void setTvSlash(TextView tvSlash) {
        this.tvSlash = tvSlash;
    }

    @Override
    public Object value() {

        // Order is fixed: index 0 is the left field and index 1 the right. Each entry is trimmed,
        // and blank entries stay in the list as empty strings instead of being dropped. For inputs
        // " 120 " and "80" the list is ["120","80"], serialized by the project's Gson helper into
        // a JSON array string.
        List<String> bpValues = new ArrayList<>();
        bpValues.add(edContentLeft.getText().toString().trim());
        bpValues.add(edContentRight.getText().toString().trim());
        return GsonUtil.buildGsonI().toJson(bpValues);
    }
}
