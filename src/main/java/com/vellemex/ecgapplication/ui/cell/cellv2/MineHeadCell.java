/*
 * Table row for a header with a round avatar, name and phone texts, and a root layout. keyValues()
 * exports only the displayed name, under the key "name", and leaves the phone and avatar out.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MineHeadCell extends SLTableViewCell {
    private CircleImageView circleHead;
    private TextView tvName;
    private TextView tvPhone;
    private LinearLayout lineaRoot;

    public MineHeadCell(View itemView) {
        super(itemView);
        circleHead = (CircleImageView) itemView.findViewById(R.id.circleHead);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
        lineaRoot = (LinearLayout) itemView.findViewById(R.id.lineaRoot);
    }

    public LinearLayout getLineaRoot() {
        return lineaRoot;
    }

    /**
     * This setter returns this so calls can be chained. It only swaps the stored reference.
     */
    public MineHeadCell setLineaRoot(LinearLayout lineaRoot) {
        this.lineaRoot = lineaRoot;
        return this;
    }

    public CircleImageView getCircleHead() {
        return circleHead;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    @Override
    public HashMap<String, Object> keyValues() {
        // A fresh map is built on each call, holding the name as a String. An empty name view
        // gives an empty string under "name", not a missing key.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", tvName.getText().toString());
        return hashMap;
    }
}
