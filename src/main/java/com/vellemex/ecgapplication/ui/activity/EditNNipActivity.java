/*
 * Hosts an EditNNipFragment under a green toolbar that has a white back arrow, a title and a white
 * save text on the right. A tap on the save text asks the fragment to save, but only when
 * DoubleClickUtil allows the click.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.view.View;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.EditNNipFragment;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;

public class EditNNipActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    EditNNipFragment editNNipFragment;

    @Override
    protected void initView() {
        super.initView();
        // The fragment is created with a null argument and placed in fragmentContainer once the
        // toolbar is set up.
        editNNipFragment = EditNNipFragment.newInstance(null);


        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);

        setToolBarTitle(R.string.string_eidt_nnip_title, R.color.white);
        setTooBarRightText(R.string.string_eidt_nnip_save, getResources().getColor(R.color.white));
        setFragmentContent(R.id.fragmentContainer, editNNipFragment);
    }


    @Override
    protected void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        // A tap that comes too soon after the previous one is ignored, so the save runs at most
        // once per allowed click.
        if (DoubleClickUtil.isCanClick())
            editNNipFragment.saveNNip();
    }
}
