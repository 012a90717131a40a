/*
 * Draws ECG-paper style grid lines for a chart's X axis. In ECG mode it lays vertical lines at a
 * fixed pixel spacing across the whole chart width, and can emphasise every fifth line. SELF mode
 * hands grid drawing back to the stock renderer. Spacing and mode are read on each renderGridLines
 * call, and axis labels are never drawn.
 */
package com.rentara.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.util.Log;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ECGXAxisRenderer extends XAxisRenderer {

    /**
     * Pixel gap between adjacent vertical lines, set through setoffset; the ECG loop advances by
     * it, so it must be positive before ECG grid drawing runs.
     */
    private int offset = 0;

    private GridLineMode gridLineMode = GridLineMode.ECG;

    public enum GridLineMode {
        ECG, SELF
    }

    public ECGXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        super.renderAxisLine(c);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (gridLineMode == GridLineMode.ECG) {
            if (mXAxis.isDrawGridLinesEnabled()) {

                float[] position = new float[]{
                        0, 0
                };
                mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                Path gridLinePath = new Path();

                int width = (int) mViewPortHandler.getChartWidth();
                int count = 0;

                // Positions are raw pixels from the chart's left edge, not transformed data
                // values. With offset 10, lines fall at 0, 10, 20 and onward up to the width, and
                // 0, 50 and 100 pass the modulo test and take the main style.
                for (int i = 0; i <= width; i += offset) {
                    Log.i("renderGridLines====", "count:::" + i);
                    count = i;
                    position[0] = count;

                    if (mXAxis.isShowSmallGrid() && count % (offset * 5) == 0) {
                        // mGridPaint is shared by every line, so both branches reset color and
                        // width rather than relying on the previous iteration.
                        mGridPaint.setColor(mXAxis.getmMainGridColor());
                        mGridPaint.setStrokeWidth(mXAxis.getmMainGridLineWidth());
                    } else {
                        mGridPaint.setColor(mXAxis.getGridColor());
                        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
                    }
                    gridLinePath.moveTo(position[0], mViewPortHandler.contentBottom());
                    gridLinePath.lineTo(position[0], mViewPortHandler.contentTop());
                    c.drawPath(gridLinePath, mGridPaint);
                    gridLinePath.reset();
                }
            }
        } else {
            super.renderGridLines(c);
        }

    }

    public void setoffset(int offset) {
        this.offset = offset;
    }

    public void setGridLineMode(GridLineMode mode) {
        this.gridLineMode = mode;
    }


    /**
     * Left empty so this axis draws no labels.
     */
    @Override
    public void renderAxisLabels(Canvas c) {
    }
}
