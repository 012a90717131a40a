/*
 * Settings screen: a green toolbar with a back arrow over a SystemSettingFragment placed in
 * fragmentContainer of activity_system_setting. onDestroy logs before and after the base teardown.
 */
package com.vellemex.ecgapplication.ui.activity.mine;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.mine.SystemSettingFragment;
import com.vellemex.ecgapplication.utils.LogUtils;

/**
 * 应用设置
 */
public class SystemSettingActivity extends BaseCompatActivity {



    @Override
    protected void initView() {
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.string_system_setting, R.color.white);
        // A new fragment instance is made each time initView runs.
        setFragmentContent(R.id.fragmentContainer, SystemSettingFragment.newInstance());
    }
    @Override
    protected void onDestroy() {
        LogUtils.i(TAG,"onDestroy()             in");
        super.onDestroy();
        LogUtils.i(TAG,"onDestroy()             end");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }
}
