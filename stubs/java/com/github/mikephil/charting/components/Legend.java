// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** The legend: one coloured form and label per data set colour, computed by the LegendRenderer. */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE,
        LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE,
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER,
        ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER,
        PIECHART_CENTER
    }

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private int[] mColors = new int[]{};
    private String[] mLabels = new String[]{};
    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mFormToTextSpace = 5f;
    public float mNeededWidth = 0f;
    public float mNeededHeight = 0f;

    public Legend() {
        mFormSize = Utils.convertDpToPixel(8f);
        mXEntrySpace = Utils.convertDpToPixel(6f);
        mFormToTextSpace = Utils.convertDpToPixel(5f);
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    public void setComputedColors(List<Integer> colors) {
        mColors = new int[colors.size()];
        for (int i = 0; i < mColors.length; i++) mColors[i] = colors.get(i);
    }

    public void setComputedLabels(List<String> labels) {
        mLabels = labels.toArray(new String[0]);
    }

    public int[] getColors() {
        return mColors;
    }

    public String[] getLabels() {
        return mLabels;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setPosition(LegendPosition pos) {
        mPosition = pos;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    /** Width and height the legend takes, for the chart's offsets. */
    public void calculateDimensions(Paint labelpaint) {
        // Every entry goes in one row whatever the position; the library stacks entries for
        // positions beside the chart and can wrap into several rows above or below it.
        float width = 0f;
        for (int i = 0; i < mLabels.length; i++) {
            width += mFormSize + mFormToTextSpace + (mLabels[i] == null ? 0 : Utils.calcTextWidth(labelpaint, mLabels[i])) + mXEntrySpace;
        }
        mNeededWidth = width;
        mNeededHeight = mLabels.length == 0 ? 0f : Math.max(mFormSize, Utils.calcTextHeight(labelpaint, "Ag"));
    }
}
