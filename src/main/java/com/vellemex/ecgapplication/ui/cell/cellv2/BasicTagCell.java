/*
 * Table row hosting a tag layout view. It reports the tags the view marks as selected as a JSON
 * string, built with the project's Gson helper.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.viewlibrary.view.tag.TagLayoutView;
import com.shanlin.library.sltableview.SLTableViewCell;

import java.util.HashMap;

public class BasicTagCell extends SLTableViewCell {
    private TagLayoutView tagLayout;

    public BasicTagCell(View itemView) {
        super(itemView);
        tagLayout = (TagLayoutView) itemView.findViewById(R.id.tagLayout);
    }

    public TagLayoutView getTagLayout() {
        return tagLayout;
    }

    @Override
    public HashMap<String, Object> keyValues() {
        return super.keyValues();
    }

    @Override
    public Object value() {
        // The value serializes whatever getselectTag returns, so the JSON shape follows that
        // method's result type.
        return GsonUtil.buildGsonI().toJson(tagLayout.getselectTag());
    }
}
