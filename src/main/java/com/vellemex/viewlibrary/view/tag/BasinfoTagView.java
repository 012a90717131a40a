/*
 * Declares a tag view with no behaviour of its own. Each of its four constructors passes its
 * arguments unchanged to the matching TagLayoutView constructor, so the view can be built from
 * code or inflated from XML.
 */
package com.vellemex.viewlibrary.view.tag;

import android.content.Context;
import android.util.AttributeSet;

public class BasinfoTagView extends TagLayoutView {

    public BasinfoTagView(Context context) {
        super(context);
    }

    public BasinfoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasinfoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasinfoTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
