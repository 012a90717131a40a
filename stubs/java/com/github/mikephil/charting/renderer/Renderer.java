// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of all renderers: the viewport and the x index range (mMinX..mMaxX) now in view. */
public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The visible x indices widened to whole label steps (one step beyond each side). */
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider chart, int xAxisModulus) {
        if (xAxisModulus < 1) xAxisModulus = 1;
        int low = chart.getLowestVisibleXIndex();
        int high = chart.getHighestVisibleXIndex();
        // Always one step lower; the library subtracts the step only when low is already a
        // multiple of it.
        mMinX = Math.max((low / xAxisModulus) * xAxisModulus - xAxisModulus, 0);
        mMaxX = Math.min((high / xAxisModulus) * xAxisModulus + xAxisModulus, (int) chart.getXChartMax());
    }
}
