/*
 * Draws ECG-paper style horizontal grid lines for a chart's Y axis. In ECG mode it steps down the
 * full chart height in fixed pixel increments and emphasises every fifth line when the axis's
 * small-grid option is set. It then optionally draws a zero line at the pixel row that the
 * transformer maps value 0 to. SELF mode defers to the stock renderer.
 */
package com.rentara.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ECGYAxisRenderer extends YAxisRenderer {

    /**
     * Pixel gap between horizontal lines, set through setoffset; the ECG loop advances by it, so
     * it must be positive before ECG drawing.
     */
    private int offset = 0;

    private GridLineMode gridLineMode = GridLineMode.ECG;

    public enum GridLineMode {
        ECG, SELF
    }

    public ECGYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (gridLineMode == GridLineMode.ECG) {

            float[] position = new float[]{
                    0, 0
            };

            if (mYAxis.isDrawGridLinesEnabled()) {
                mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
                Path gridLinePath = new Path();

                int height = (int) mViewPortHandler.getChartHeight();
                int count = 0;

                // Rows are raw pixels measured from the top of the chart; with offset 8, lines sit
                // at y 0, 8, 16, and rows 0, 40 and 80 get the main color and width.
                for (int i = 0; i <= height; i += offset) {
                    count = i;
                    position[1] = count;
                    if (mYAxis.isShowSmallGrid() && count % (offset * 5) == 0) {
                        mGridPaint.setColor(mYAxis.getmMainGridColor());
                        mGridPaint.setStrokeWidth(mYAxis.getmMainGridLineWidth());
                    } else {
                        mGridPaint.setColor(mYAxis.getGridColor());
                        mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
                    }
                    // Each line spans from the left content offset to the right content edge, so
                    // it does not cover the area left of the content.
                    gridLinePath.moveTo(mViewPortHandler.offsetLeft(), position[1]);
                    gridLinePath.lineTo(mViewPortHandler.contentRight(), position[1]);
                    c.drawPath(gridLinePath, mGridPaint);
                    gridLinePath.reset();
                }

                if (mYAxis.isDrawZeroLineEnabled()) {
                    position[1] = 0;
                    // Only the zero line goes through the transformer, converting value 0 to a
                    // pixel row; it is drawn one pixel above that row.
                    mTrans.pointValuesToPixel(position);
                    drawZeroLine(
                            c,
                            mViewPortHandler.offsetLeft(),
                            mViewPortHandler.contentRight(),
                            position[1] - 1, position[1] - 1);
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
}
