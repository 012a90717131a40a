// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis of label positions (x index 0..labels-1) and two y axes. The touch matrix
 * of the viewport scrolls it; setVisibleXRangeMaximum/Minimum bound how many x positions one screen
 * shows, moveViewToX puts an x index at the left edge.
 */
@SuppressWarnings("rawtypes")
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    // set in init(), which runs inside Chart's constructor: no field initialisers here
    protected int mMaxVisibleCount;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mDragEnabled;
    private boolean mScaleXEnabled;
    private boolean mScaleYEnabled;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    private boolean mCustomViewPortEnabled;
    private float mVisibleXRangeMaximum;
    private float mVisibleXRangeMinimum;
    private Integer mMoveToX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mMaxVisibleCount = 100;
        mPinchZoomEnabled = false;
        mDoubleTapToZoomEnabled = true;
        mDragEnabled = true;
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mDrawGridBackground = true;
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;

        calcModulus();
        mXAxisRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        mRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);

        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        // This stub has no setDrawBorders, unlike the library, so mDrawBorders stays false and the
        // border is never drawn.
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        if (mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clipRestoreCount);

        mRenderer.drawExtras(canvas);

        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawMarkers(canvas);
        drawDescription(canvas);
    }

    /** Recomputes the data's and the axes' ranges, the labels, the legend and the offsets. */
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        if (mRenderer != null) mRenderer.initBuffers();
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mData.getXValMaximumLength(), mData.getXVals());
        if (mLegend != null) mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    /** y axes from the data (or their custom bounds); x from 0 to the last label. */
    @Override
    protected void calcMinMax() {
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mXChartMin = 0f;
        mXChartMax = Math.max(mData.getXValCount() - 1, 0);
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        mXAxis.mAxisMinimum = mXChartMin;
        mXAxis.mAxisMaximum = mXChartMax;
        mXAxis.mAxisRange = mDeltaX;
    }

    /** Offsets for the axis labels and the legend unless set with setViewPortOffsets; then matrices. */
    @Override
    public void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
            if (mLegend != null && mLegend.isEnabled()) {
                switch (mLegend.getPosition()) {
                    case BELOW_CHART_LEFT:
                    case BELOW_CHART_RIGHT:
                    case BELOW_CHART_CENTER:
                        offsetBottom += mLegend.mNeededHeight + mLegend.getYOffset() * 2f;
                        break;
                    case ABOVE_CHART_LEFT:
                    case ABOVE_CHART_RIGHT:
                    case ABOVE_CHART_CENTER:
                        offsetTop += mLegend.mNeededHeight + mLegend.getYOffset() * 2f;
                        break;
                    // Legends placed left or right of the chart reserve no width here, whereas the
                    // library adds their needed width to the side offset.
                    default:
                        break;
                }
            }
            Paint labelPaint = new Paint();
            if (mAxisLeft.needsOffset()) {
                labelPaint.setTextSize(mAxisLeft.getTextSize());
                offsetLeft += widestLabel(labelPaint, mAxisLeft) + mAxisLeft.getXOffset() * 2f;
            }
            if (mAxisRight.needsOffset()) {
                labelPaint.setTextSize(mAxisRight.getTextSize());
                offsetRight += widestLabel(labelPaint, mAxisRight) + mAxisRight.getXOffset() * 2f;
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float xlabelheight = mXAxis.mLabelHeight + mXAxis.getYOffset();
                XAxis.XAxisPosition pos = mXAxis.getPosition();
                if (pos == XAxis.XAxisPosition.BOTTOM) offsetBottom += xlabelheight;
                else if (pos == XAxis.XAxisPosition.TOP) offsetTop += xlabelheight;
                else if (pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    offsetBottom += xlabelheight;
                    offsetTop += xlabelheight;
                }
            }
            float minOffset = Utils.convertDpToPixel(10f);
            mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                    Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();
        applyViewPortLimits();
    }

    private float widestLabel(Paint p, YAxis axis) {
        float w = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            w = Math.max(w, Utils.calcTextWidth(p, Utils.formatNumber(axis.mEntries[i], axis.mDecimals, false)));
        }
        return w;
    }

    protected void prepareValuePxMatrix() {
        float deltaX = mDeltaX == 0f ? 1f : mDeltaX;
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, deltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, deltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
    }

    /** Applies the visible x range as scale limits and a pending moveViewToX. */
    private void applyViewPortLimits() {
        float deltaX = mDeltaX == 0f ? 1f : mDeltaX;
        if (mVisibleXRangeMaximum > 0f) mViewPortHandler.setMinimumScaleX(deltaX / mVisibleXRangeMaximum);
        if (mVisibleXRangeMinimum > 0f) mViewPortHandler.setMaximumScaleX(deltaX / mVisibleXRangeMinimum);
        if (mMoveToX != null && mViewPortHandler.hasChartDimens()) {
            float[] pts = new float[]{mMoveToX, 0f};
            getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
            android.graphics.Matrix save = new android.graphics.Matrix(mViewPortHandler.getMatrixTouch());
            save.postTranslate(-(pts[0] - mViewPortHandler.offsetLeft()), 0f);
            mViewPortHandler.refresh(save, this, false);
        }
    }

    protected void calcModulus() {
        if (mXAxis == null || !mXAxis.isEnabled() || mXAxis.isAxisModulusCustom()) return;
        float[] values = new float[9];
        mViewPortHandler.getMatrixTouch().getValues(values);
        float scaleX = values[android.graphics.Matrix.MSCALE_X];
        float perIndex = mData.getXValCount() == 0 ? 0f : mViewPortHandler.contentWidth() * scaleX / mData.getXValCount();
        mXAxis.mAxisLabelModulus = perIndex <= 0f ? 1 : (int) Math.ceil((mXAxis.mLabelWidth + Utils.convertDpToPixel(4f)) / perIndex);
        if (mXAxis.mAxisLabelModulus < 1) mXAxis.mAxisLabelModulus = 1;
    }

    @Override
    public void computeScroll() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        int dataSetIndex = highlight.getDataSetIndex();
        float xPos = e.getXIndex();
        float yPos = e.getVal();
        float[] pts = new float[]{xPos, yPos * mAnimator.getPhaseY()};
        getTransformer(mData.getDataSetByIndex(dataSetIndex).getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    /**
     * The highlight at a touch: the x index nearest the touch, and among the data sets with an entry
     * there the one whose value lies nearest the touch in pixels.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() == 0) return null;
        float[] pts = new float[]{x, y};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        if (xIndex < 0) xIndex = 0;
        if (xIndex >= mData.getXValCount()) xIndex = mData.getXValCount() - 1;
        int best = -1;
        int bestX = xIndex;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || !set.isVisible()) continue;
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null) continue;
            float[] p = new float[]{e.getXIndex(), e.getVal()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            float d = Math.abs(p[0] - x) + Math.abs(p[1] - y);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
                bestX = e.getXIndex();
            }
        }
        return best < 0 ? null : new Highlight(bestX, best);
    }

    /** Shows at most this many x positions at once (scrolling to the rest). */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        applyViewPortLimits();
    }

    /** Shows at least this many x positions at once. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        applyViewPortLimits();
    }

    /** Scrolls so that this x index is at the left edge (as far as the data allows). */
    public void moveViewToX(float xIndex) {
        // The index stays pending, so every later calculateOffsets (each notifyDataSetChanged, for
        // one) scrolls back to it until stopMoveViewTo clears it. The library instead moves the
        // view once, through a posted job.
        mMoveToX = (int) xIndex;
        applyViewPortLimits();
        postInvalidate();
    }

    /** Fixed offsets in pixels, used instead of computed ones. */
    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        mCustomViewPortEnabled = true;
        // The offsets apply at once here, whereas the library posts this work to the view's
        // message queue and so applies it after the current call returns.
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /** Forgets a pending moveViewToX once the user moves the view. */
    public void stopMoveViewTo() {
        mMoveToX = null;
    }

    @Override
    public int getLowestVisibleXIndex() {
        float[] pts = new float[]{mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // a hair of float error must not skip a whole index
        return (pts[0] <= 0) ? 0 : (int) Math.ceil(pts[0] - 0.001f);
    }

    @Override
    public int getHighestVisibleXIndex() {
        float[] pts = new float[]{mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int count = mData == null ? 0 : mData.getXValCount();
        return (pts[0] >= count) ? count - 1 : (int) Math.floor(pts[0] + 0.001f);
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

}
