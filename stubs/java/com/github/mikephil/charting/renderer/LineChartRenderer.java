// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Draws each line data set as straight segments between its visible entries (dashed lines go
 * through a chart-sized bitmap), its circles, values and highlight lines. The local fork adds
 * setValue: once set, the circles of the first data set are coloured by the high range and those
 * of the second by the low range (normal inside [range[1], range[0]], abnormal outside).
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected WeakReference<Bitmap> mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;

    private int[] mHighRange;
    private int[] mLowRange;
    private int mNormalColor = Color.GREEN;
    private int mAbnormalColor = Color.YELLOW;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    /** Fork: the normal ranges {upper, lower} of the first and second data set and their colours. */
    public void setValue(int[] high, int[] low, int colorNormal, int colorAbnormal) {
        // The arrays are cloned, so later changes to the caller's arrays leave the stored ranges
        // as they were.
        mHighRange = high == null ? null : high.clone();
        mLowRange = low == null ? null : low.clone();
        mNormalColor = colorNormal;
        mAbnormalColor = colorAbnormal;
    }

    /** Fork: the colour setValue gives an entry of data set dataSetIndex, or null if none. */
    protected Integer getRangeColor(int dataSetIndex, Entry e) {
        // Both bounds count as normal: with range {140, 90}, 150 and 85 give the abnormal colour
        // and 140, 120 and 90 the normal one. Data sets past index 1, or a range with fewer than
        // two values, give null, so the set's own circle colour is used.
        int[] range = dataSetIndex == 0 ? mHighRange : dataSetIndex == 1 ? mLowRange : null;
        if (range == null || range.length < 2) return null;
        return (e.getVal() > range[0] || e.getVal() < range[1]) ? mAbnormalColor : mNormalColor;
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (mDrawBitmap == null || mDrawBitmap.get() == null
                || mDrawBitmap.get().getWidth() != width || mDrawBitmap.get().getHeight() != height) {
            if (width > 0 && height > 0) {
                mDrawBitmap = new WeakReference<>(Bitmap.createBitmap(width, height, mBitmapConfig));
                mBitmapCanvas = new Canvas(mDrawBitmap.get());
            } else {
                return;
            }
        }
        mDrawBitmap.get().eraseColor(Color.TRANSPARENT);
        LineData lineData = mChart.getLineData();
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
        c.drawBitmap(mDrawBitmap.get(), 0, 0, mRenderPaint);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
    }

    /** Index of the first entry to draw (one before the visible range). */
    protected int visibleMin(ILineDataSet dataSet) {
        Entry entryFrom = dataSet.getEntryForXIndex(mMinX < 0 ? 0 : mMinX, DataSet.Rounding.DOWN);
        return Math.max(dataSet.getEntryIndex(entryFrom), 0);
    }

    /** Index after the last entry to draw (one past the visible range). */
    protected int visibleMax(ILineDataSet dataSet, int min) {
        Entry entryTo = dataSet.getEntryForXIndex(mMaxX, DataSet.Rounding.UP);
        return Math.min(Math.max(min + 2, dataSet.getEntryIndex(entryTo) + 1), dataSet.getEntryCount());
    }

    /**
     * Only straight segments are drawn and the stepped flag is never read, while the library also
     * draws cubic and stepped lines when a set asks for them.
     */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        Canvas canvas = dataSet.isDashedLineEnabled() ? mBitmapCanvas : c;

        int min = visibleMin(dataSet);
        int max = visibleMax(dataSet, min);
        int visibleRange = (int) Math.ceil((max - min) * phaseX + min);
        float[] buffer = new float[4];
        for (int j = min; j < visibleRange - 1; j++) {
            Entry e1 = dataSet.getEntryForIndex(j);
            Entry e2 = dataSet.getEntryForIndex(j + 1);
            if (e1 == null || e2 == null || !isDrawn(e1) || !isDrawn(e2)) continue;
            buffer[0] = e1.getXIndex();
            buffer[1] = e1.getVal() * phaseY;
            buffer[2] = e2.getXIndex();
            buffer[3] = e2.getVal() * phaseY;
            trans.pointValuesToPixel(buffer);
            if (!mViewPortHandler.isInBoundsRight(buffer[0])) break;
            if (!mViewPortHandler.isInBoundsLeft(buffer[2])) continue;
            mRenderPaint.setColor(dataSet.getColors().size() > 1 ? dataSet.getColor(j) : dataSet.getColor());
            canvas.drawLines(buffer, 0, 4, mRenderPaint);
        }
        if (dataSet.isDrawFilledEnabled() && dataSet.getEntryCount() > 0) {
            drawLinearFill(c, dataSet, min, max, trans);
        }
    }

    /** Whether a line or circle is drawn for this entry; all are, unless a subclass says otherwise. */
    protected boolean isDrawn(Entry e) {
        return true;
    }

    /** Fills the area between the line and the axis minimum. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, int minx, int maxx, Transformer trans) {
        // This always fills down to the axis minimum, while the library asks the data set's fill
        // formatter, which by default fills to zero when the set has values on both sides of it.
        float fillMin = mChart.getAxis(dataSet.getAxisDependency()).getAxisMinimum();
        Path filled = new Path();
        float phaseY = mAnimator.getPhaseY();
        Entry first = dataSet.getEntryForIndex(minx);
        if (first == null) return;
        filled.moveTo(first.getXIndex(), fillMin);
        filled.lineTo(first.getXIndex(), first.getVal() * phaseY);
        Entry last = first;
        for (int x = minx + 1, count = (int) Math.ceil((maxx - minx) * mAnimator.getPhaseX() + minx); x < count; x++) {
            Entry e = dataSet.getEntryForIndex(x);
            if (e == null) continue;
            filled.lineTo(e.getXIndex(), e.getVal() * phaseY);
            last = e;
        }
        filled.lineTo(last.getXIndex(), fillMin);
        filled.close();
        trans.pathValueToPixel(filled);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dataSet.getFillColor());
        paint.setAlpha(dataSet.getFillAlpha());
        c.drawPath(filled, paint);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) return;
        List<ILineDataSet> dataSets = data.getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) continue;
            mValuePaint.setTextSize(dataSet.getValueTextSize());
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) valOffset = valOffset / 2;
            ValueFormatter formatter = dataSet.getValueFormatter();
            int min = visibleMin(dataSet);
            int max = visibleMax(dataSet, min);
            float[] pt = new float[2];
            for (int j = min; j < max; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null || !isDrawn(e)) continue;
                pt[0] = e.getXIndex();
                pt[1] = e.getVal() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsRight(pt[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) continue;
                drawValue(c, formatter.getFormattedValue(e.getVal(), e, i, mViewPortHandler), pt[0], pt[1] - valOffset,
                        dataSet.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        float phaseY = mAnimator.getPhaseY();
        float[] pt = new float[2];
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) continue;
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int min = visibleMin(dataSet);
            int max = visibleMax(dataSet, min);
            int visibleRange = (int) Math.ceil((max - min) * Math.max(0f, Math.min(1f, mAnimator.getPhaseX())) + min);
            for (int j = min; j < visibleRange; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) break;
                if (!isDrawn(e)) continue;
                pt[0] = e.getXIndex();
                pt[1] = e.getVal() * phaseY;
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsRight(pt[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) continue;
                Integer rangeColor = getRangeColor(i, e);
                drawCircle(c, dataSet, j, e, pt[0], pt[1], rangeColor != null ? rangeColor : dataSet.getCircleColor(j));
            }
        }
    }

    /** One entry's circle, with its hole when enabled. */
    protected void drawCircle(Canvas c, ILineDataSet dataSet, int index, Entry e, float x, float y, int color) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(color);
        c.drawCircle(x, y, dataSet.getCircleRadius(), mRenderPaint);
        if (dataSet.isDrawCircleHoleEnabled() && color != mCirclePaintInner.getColor()) {
            c.drawCircle(x, y, dataSet.getCircleRadius() / 2f, mCirclePaintInner);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        for (Highlight h : indices) {
            if (h == null) continue;
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            int xIndex = h.getXIndex();
            if (xIndex > mChart.getXChartMax() * mAnimator.getPhaseX()) continue;
            float yVal = set.getYValForXIndex(xIndex);
            if (Float.isNaN(yVal)) continue;
            float[] pts = new float[]{xIndex, yVal * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            // Highlight lines use the shared 2 px highlight paint, while the library applies the
            // set's highlight line width and dash effect.
            mHighlightPaint.setColor(set.getHighLightColor());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
            }
        }
    }

    /** Frees the drawing bitmap. */
    public void releaseBitmap() {
        if (mBitmapCanvas != null) {
            mBitmapCanvas.setBitmap(null);
            mBitmapCanvas = null;
        }
        if (mDrawBitmap != null) {
            Bitmap b = mDrawBitmap.get();
            if (b != null) b.recycle();
            mDrawBitmap.clear();
            mDrawBitmap = null;
        }
    }
}
