// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The x axis of a bar/line chart: one position per x label (x index), whose range follows the
 * data's label count. Labels are drawn every (labelsToSkip + 1)th index.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    protected List<String> mValues = new ArrayList<>();
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    public int mAxisLabelModulus = 1;
    private int mXAxisLabelModulus = -1;
    private boolean mIsAxisModulusCustom = false;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        super();
        mYOffset = com.github.mikephil.charting.utils.Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    /** Draws a label every (count + 1) x indices. */
    public void setLabelsToSkip(int count) {
        if (count < 0) count = 0;
        mIsAxisModulusCustom = true;
        mAxisLabelModulus = count + 1;
        mXAxisLabelModulus = count + 1;
    }

    public boolean isAxisModulusCustom() {
        return mIsAxisModulusCustom;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }

    public List<String> getValues() {
        return mValues;
    }
}
