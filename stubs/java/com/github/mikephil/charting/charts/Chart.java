// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of all charts: holds the data, the highlighted values, the marker view, legend and x axis,
 * draws "no data" text without data, and hands touches to its touch listener. init() builds the
 * parts; subclasses override it (calling super first) to put in their own renderers.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup
        implements ChartInterface {

    public static final String LOG_TAG = "MPAndroidChart";

    protected boolean mLogEnabled = false;
    protected T mData = null;
    protected boolean mHighLightPerTapEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    protected ValueFormatter mDefaultFormatter;
    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected String mDescription = "Description";
    protected XAxis mXAxis;
    protected boolean mTouchEnabled = true;
    protected Legend mLegend;
    protected OnChartValueSelectedListener mSelectionListener;
    protected ChartTouchListener mChartTouchListener;
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    protected LegendRenderer mLegendRenderer;
    protected DataRenderer mRenderer;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected float mXChartMin = 0f;
    protected float mXChartMax = 0f;
    protected float mDeltaX = 1f;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mDrawMarkerViews = true;
    protected MarkerView mMarkerView;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mViewPortHandler = new ViewPortHandler();
        mDefaultFormatter = new DefaultValueFormatter(1);
        mLegend = new Legend();
        mLegendRenderer = new LegendRenderer(mViewPortHandler, mLegend);
        mXAxis = new XAxis();
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** Shows this data; null shows the no-data text. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        // Null clears the chart here and shows the no-data text, whereas the library logs an error
        // and keeps its current data.
        if (data == null) {
            invalidate();
            return;
        }
        // Here the default formatter only ever gets 1 decimal, or 0 once the largest absolute y
        // value reaches 100; the library derives the decimal count from the size of that value, so
        // small values such as 0.05 get more decimals.
        int digits = 1;
        float reference = Math.max(Math.abs(data.getYMin()), Math.abs(data.getYMax()));
        if (reference >= 100f) digits = 0;
        mDefaultFormatter = new DefaultValueFormatter(digits);
        for (IDataSet<?> set : data.getDataSets()) {
            if (set.getValueFormatter() == null) set.setValueFormatter(mDefaultFormatter);
        }
        notifyDataSetChanged();
        invalidate();
    }

    /** Removes the data and the highlights. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) mData.clearValues();
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    /** Recomputes everything that depends on the data after it changed. */
    public abstract void notifyDataSetChanged();

    protected abstract void calcMinMax();

    protected abstract void calculateOffsets();

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            boolean hasText = !TextUtils.isEmpty(mNoDataText);
            boolean hasDescription = !TextUtils.isEmpty(mNoDataTextDescription);
            float line1height = hasText ? Utils.calcTextHeight(mInfoPaint, mNoDataText) : 0f;
            float line2height = hasDescription ? Utils.calcTextHeight(mInfoPaint, mNoDataTextDescription) : 0f;
            float lineSpacing = (hasText && hasDescription) ? mInfoPaint.getFontSpacing() - line1height : 0f;
            float y = (getHeight() - (line1height + lineSpacing + line2height)) / 2f + line1height;
            if (hasText) {
                canvas.drawText(mNoDataText, getWidth() / 2f, y, mInfoPaint);
                if (hasDescription) y = y + line1height + lineSpacing;
            }
            if (hasDescription) canvas.drawText(mNoDataTextDescription, getWidth() / 2f, y, mInfoPaint);
        }
    }

    protected void drawDescription(Canvas c) {
        if (!TextUtils.isEmpty(mDescription)) {
            c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10,
                    getHeight() - mViewPortHandler.offsetBottom() - 10, mDescPaint);
        }
    }

    /** Whether any value is highlighted. */
    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void highlightValue(int xIndex, int dataSetIndex) {
        if (xIndex < 0 || dataSetIndex < 0 || mData == null || xIndex >= mData.getXValCount()
                || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, false);
        } else {
            highlightValue(new Highlight(xIndex, dataSetIndex), false);
        }
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights the value (null clears); a highlight naming no entry at its x index is dropped.
     * With callListener the selection listener hears of it.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            if (mLogEnabled) Log.i(LOG_TAG, "Highlighted: " + high.toString());
            e = mData.getEntryForHighlight(high);
            if (e == null || e.getXIndex() != high.getXIndex()) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[]{high};
            }
        }
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight()) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
        }
        invalidate();
    }

    /** The highlight for a touch at (x, y) in pixels, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }

    /** The pixel position of the marker for this entry. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    /** Draws the marker view at each highlighted value that is in view. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight()) return;
        for (Highlight highlight : mIndicesToHighlight) {
            int xIndex = highlight.getXIndex();
            float deltaX = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0 : mData.getXValCount()) - 1;
            if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX()) {
                Entry e = mData.getEntryForHighlight(highlight);
                if (e == null || e.getXIndex() != highlight.getXIndex()) continue;
                float[] pos = getMarkerPosition(e, highlight);
                if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
                mMarkerView.refreshContent(e, highlight);
                mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
                if (pos[1] - mMarkerView.getHeight() <= 0) {
                    float y2 = mMarkerView.getHeight() - pos[1];
                    mMarkerView.draw(canvas, pos[0], pos[1] + y2);
                } else {
                    mMarkerView.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) return super.onTouchEvent(event);
        return mChartTouchListener.onTouch(this, event);
    }

    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
    }

    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public float getXChartMax() {
        return mXChartMax;
    }

    @Override
    public float getXChartMin() {
        return mXChartMin;
    }

    @Override
    public int getXValCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    public T getData() {
        return mData;
    }

    @Override
    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    @Override
    public ValueFormatter getDefaultValueFormatter() {
        return mDefaultFormatter;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /**
     * The empty body here lays out no child views, whereas the library lays each child out over
     * the chart's full bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(200f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            mViewPortHandler.setChartDimens(w, h);
        }
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
