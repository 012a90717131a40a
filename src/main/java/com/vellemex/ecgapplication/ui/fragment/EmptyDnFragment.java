/*
 * Shows one fixed message in a layout whose text view ButterKnife injects. isEnabledMVP returns
 * false, and initView only sets the text.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;

/**
 * Empty state of the consultation screen: this test person has no doctor yet.
 */
public class EmptyDnFragment extends BaseCompatFragment {

    /**
     * Package-private so ButterKnife's binding code can assign it from the view with id
     * content_text.
     */
    @BindView(R.id.content_text)
    TextView content_text;

    @Override
    protected boolean isEnabledMVP() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_empty_dn;
    }

    @Override
    protected void initView() {
        content_text.setText(R.string.string_no_doctorlist);
    }
}
