/*
 * Custom cell that shows one checkbox row per name and tracks which tags are selected. The bean is
 * its own layout provider, binder and value source. Binding inflates a row for each name, checks
 * the rows whose tag is in selectTags, and adds or removes tags from that list as boxes change.
 * value() returns that same list, so callers read the live selection.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

import java.util.List;

public class CustomCheckCellBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell, CustomCell.IValue {
    /**
     * 判断的值
     */
    private List<String> names;
    /**
     * Read at the same indexes as names, so it must hold at least as many entries; selectTags must
     * be non-null before binding.
     */
    private List<String> tags;
    private List<String> selectTags;

    public CustomCheckCellBean() {
        setOnCustomCell(this);
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setSelectTags(List<String> selectTags) {
        this.selectTags = selectTags;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_basic_check_lay;
    }


    @Override
    public void onSetDataView(CustomCell customCell, CustomCellBaseBean customCellBaseBean) {
        View view = customCell.getContentView();
        if (view instanceof ViewGroup) {
            ViewGroup linearLayout = (ViewGroup) view;
            // Rows are rebuilt on every bind, so text, check state and listeners follow this bean.
            linearLayout.removeAllViews();
            if (linearLayout.getChildCount() == 0 || linearLayout.getChildCount() != names.size()) {
                linearLayout.removeAllViews();


                // Builds one row per name, using the tag at the same index.
                for (int i = 0; i < names.size(); i++) {
                    String name = names.get(i);
                    String tag = tags.get(i);
                    View checkV = View.inflate(view.getContext(), R.layout.view_basic_check, null);
                    TextView textView = ViewHolder.get(checkV, R.id.tvLeft);
                    CheckBox cb = ViewHolder.get(checkV, R.id.checkBok);
                    textView.setTextColor(Color.BLACK);
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                    }
                    textView.setText(name);
                    cb.setTag(tag);
                    // The check state is set before the listener is attached, so the initial state
                    // does not change selectTags.
                    cb.setChecked(selectTags.contains(tag));
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            String tag = (String) buttonView.getTag();
                            // Unchecking removes the tag from selectTags. Checking adds it only
                            // when it is one of this bean's tags.
                            if (!isChecked && selectTags.contains(tag)) {
                                selectTags.remove(tag);
                            }
                            if (isChecked && tags.contains(tag)) {
                                selectTags.add(tag);
                            }
                        }
                    });

                    linearLayout.addView(checkV);
                }
            }

        }
    }

    @Override
    public Object value() {
        // Returns the same list the checkbox listeners change, not a copy.
        return selectTags;
    }
}
