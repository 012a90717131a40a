// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Computes the label values of a y axis from its range and draws its labels, axis line, grid
 * lines at the label values, zero line and limit lines.
 */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;
    protected Paint mZeroLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mYAxis = yAxis;
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void computeAxis(float yMin, float yMax) {
        computeAxisValues(yMin, yMax);
    }

    /**
     * Label values: with forced labels exactly labelCount values from min to max; otherwise the
     * multiples of a round interval (1, 2, 3, 5 times a power of ten) that lie within the range,
     * about labelCount of them.
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mYAxis.mEntries = new float[]{};
            mYAxis.mEntryCount = 0;
            return;
        }
        if (mYAxis.isForceLabelsEnabled()) {
            float step = (float) range / (float) (labelCount - 1);
            mYAxis.mEntryCount = labelCount;
            mYAxis.mEntries = new float[labelCount];
            float v = min;
            for (int i = 0; i < labelCount; i++) {
                mYAxis.mEntries[i] = v;
                v += step;
            }
            mYAxis.mDecimals = Utils.getDecimals(step);
            return;
        }
        // Unlike the library, which rounds rawInterval to one significant digit and turns any
        // leading digit above 5 into 10 (raw 3.7 gives 4 there), this stub takes the first of 1,
        // 2, 3, 5 or 10 times the power of ten that is at least rawInterval (raw 3.7 gives 5
        // here). This stub also has no show-only-min-max branch.
        double rawInterval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawInterval)));
        double interval = magnitude;
        for (double m : new double[]{1, 2, 3, 5, 10}) {
            interval = m * magnitude;
            if (interval >= rawInterval) break;
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int n = 0;
        if (last >= first) n = (int) Math.round((last - first) / interval) + 1;
        mYAxis.mEntryCount = n;
        mYAxis.mEntries = new float[n];
        for (int i = 0; i < n; i++) {
            double v = first + i * interval;
            if (Math.abs(v) < interval / 1e6) v = 0;
            mYAxis.mEntries[i] = (float) v;
        }
        mYAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i + 1] = mYAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        float xoffset = mYAxis.getXOffset();
        float yoffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float xPos;
        if (left == outside) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = left ? mViewPortHandler.offsetLeft() - xoffset : mViewPortHandler.contentRight() - xoffset;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            xPos = left ? mViewPortHandler.offsetLeft() + xoffset : mViewPortHandler.contentRight() + xoffset;
        }
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) return;
            // Unlike the library, which takes each label's text from the axis's value formatter,
            // this stub formats the raw entry with mDecimals.
            String text = Utils.formatNumber(mYAxis.mEntries[i], mYAxis.mDecimals, false);
            c.drawText(text, xPos, positions[i * 2 + 1] + yoffset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        float[] position = new float[2];
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            Path gridLinePath = new Path();
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                position[1] = mYAxis.mEntries[i];
                mTrans.pointValuesToPixel(position);
                gridLinePath.moveTo(mViewPortHandler.offsetLeft(), position[1]);
                gridLinePath.lineTo(mViewPortHandler.contentRight(), position[1]);
                c.drawPath(gridLinePath, mGridPaint);
                gridLinePath.reset();
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            position[0] = 0f;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            drawZeroLine(c, mViewPortHandler.offsetLeft(), mViewPortHandler.contentRight(), position[1] - 1, position[1] - 1);
        }
    }

    /** The line at value 0 from (x1, y1) to (x2, y2). */
    protected void drawZeroLine(Canvas c, float x1, float x2, float y1, float y2) {
        mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
        Path zeroLinePath = new Path();
        zeroLinePath.moveTo(x1, y1);
        zeroLinePath.lineTo(x2, y2);
        c.drawPath(zeroLinePath, mZeroLinePaint);
    }

    /** Horizontal lines at the limit lines' values, with their labels. */
    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mYAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) return;
        float[] pts = new float[2];
        Path limitLinePath = new Path();
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) continue;
            pts[0] = 0f;
            pts[1] = l.getLimit();
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            limitLinePath.reset();
            limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1]);
            c.drawPath(limitLinePath, mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());
                float labelHeight = Utils.calcTextHeight(mLimitLinePaint, label);
                float xOffset = Utils.convertDpToPixel(4f) + l.getXOffset();
                float yOffset = l.getLineWidth() + labelHeight + l.getYOffset();
                LimitLine.LimitLabelPosition position = l.getLabelPosition();
                boolean right = position == LimitLine.LimitLabelPosition.RIGHT_TOP || position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean top = position == LimitLine.LimitLabelPosition.RIGHT_TOP || position == LimitLine.LimitLabelPosition.LEFT_TOP;
                mLimitLinePaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = right ? mViewPortHandler.contentRight() - xOffset : mViewPortHandler.contentLeft() + xOffset;
                float y = top ? pts[1] - yOffset + labelHeight : pts[1] + yOffset;
                c.drawText(label, x, y, mLimitLinePaint);
            }
        }
    }
}
