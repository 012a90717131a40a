package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * The main screen's tab host (@android:id/tabhost): a FragmentTabHost showing one fragment per tab.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the host is inflated from XML; the class adds nothing else
     * to FragmentTabHost.
     */
    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
