// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws the x axis line, a grid line and a label every label step, and its limit lines. */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Takes the x labels and measures the widest. */
    public void computeAxis(float xValMaximumLength, List<String> xValues) {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        StringBuilder widest = new StringBuilder();
        // Unlike the library, which sets the axis typeface on the paint and adds the axis's space
        // between labels to the count of 'h' characters, this stub measures in the paint's current
        // typeface and pads only to xValMaximumLength.
        for (int i = 0; i < Math.round(xValMaximumLength); i++) widest.append('h');
        mXAxis.mLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, widest.toString());
        mXAxis.mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        mXAxis.setValues(xValues);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        float yoffset = mXAxis.getYOffset();
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        switch (mXAxis.getPosition()) {
            case TOP:
                drawLabels(c, mViewPortHandler.contentTop() - yoffset);
                break;
            case TOP_INSIDE:
                drawLabels(c, mViewPortHandler.contentTop() + yoffset + textHeight);
                break;
            case BOTTOM:
                drawLabels(c, mViewPortHandler.contentBottom() + yoffset + textHeight);
                break;
            case BOTTOM_INSIDE:
                drawLabels(c, mViewPortHandler.contentBottom() - yoffset);
                break;
            default:
                drawLabels(c, mViewPortHandler.contentTop() - yoffset);
                drawLabels(c, mViewPortHandler.contentBottom() + yoffset + textHeight);
                break;
        }
    }

    protected void drawLabels(Canvas c, float pos) {
        List<String> values = mXAxis.getValues();
        float[] position = new float[]{0f, 0f};
        int step = Math.max(1, mXAxis.mAxisLabelModulus);
        // Unlike the library, this stub never moves the first or last label inward when avoiding
        // first and last label clipping is enabled; it draws each stored label only if its pixel x
        // is in bounds.
        for (int i = (mMinX / step) * step; i <= mMaxX && i < values.size(); i += step) {
            position[0] = i;
            mTrans.pointValuesToPixel(position);
            if (mViewPortHandler.isInBoundsX(position[0]) && values.get(i) != null) {
                c.drawText(values.get(i), position[0], pos, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        float[] position = new float[]{0f, 0f};
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        Path gridLinePath = new Path();
        int step = Math.max(1, mXAxis.mAxisLabelModulus);
        for (int i = (mMinX / step) * step; i <= mMaxX; i += step) {
            position[0] = i;
            mTrans.pointValuesToPixel(position);
            if (position[0] >= mViewPortHandler.offsetLeft() && position[0] <= mViewPortHandler.getChartWidth()) {
                gridLinePath.moveTo(position[0], mViewPortHandler.contentBottom());
                gridLinePath.lineTo(position[0], mViewPortHandler.contentTop());
                c.drawPath(gridLinePath, mGridPaint);
            }
            gridLinePath.reset();
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    /** Vertical lines at the limit line's x index. */
    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mXAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) return;
        float[] position = new float[2];
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) continue;
            position[0] = l.getLimit();
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            Path path = new Path();
            path.moveTo(position[0], mViewPortHandler.contentTop());
            path.lineTo(position[0], mViewPortHandler.contentBottom());
            c.drawPath(path, mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());
                float xOffset = l.getLineWidth() + l.getXOffset();
                boolean top = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
                boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                mLimitLinePaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float y = top ? mViewPortHandler.contentTop() + Utils.calcTextHeight(mLimitLinePaint, label) + l.getYOffset()
                        : mViewPortHandler.contentBottom() - l.getYOffset();
                c.drawText(label, right ? position[0] + xOffset : position[0] - xOffset, y, mLimitLinePaint);
            }
        }
    }
}
