/*
 * Fragment that only sets the layout resource inflated through its base class.
 */
package com.vellemex.ecgapplication.ui.fragment;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;

public class MessageFragment extends BaseCompatFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }
}
