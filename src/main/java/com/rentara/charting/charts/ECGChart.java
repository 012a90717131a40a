/*
 * A line chart for ECG traces that routes touches to a marker view, snaps highlights to flagged
 * entries and draws the marker above or below the point. onTouchEvent decides from the last drawn
 * marker position whether the marker view receives the event. highlightValue stores the snapped
 * selection in mIndicesToHighlight. drawMarkers reads that array to place the marker and to set
 * the orientation that the next onTouchEvent hit test uses. Marker clicks go out through
 * markViewClick, together with the highlighted entry and the id given to setOnMarkViewClick.
 */
package com.rentara.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.rentara.charting.components.ECGMarkView;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.listener.ECGChartMarkViewClick;
import com.rentara.charting.listener.ECGTouchListener;
import com.rentara.charting.listener.MarkViewClick;
import com.rentara.charting.listener.OnRefreshListener;
import com.rentara.charting.renderer.ECGLineChartRender;
import com.rentara.charting.renderer.ECGXAxisRenderer;
import com.rentara.charting.renderer.ECGYAxisRenderer;

public class ECGChart extends LineChart {
    /**
     * The number of x indices searched on each side of a touched entry for a flagged entry to snap
     * to.
     */
    private static final int TOUCH_RANGE = 100;

    /**
     * Handed to the marker view in initChart; on a click it reports the first stored highlight's
     * entry, or null when that slot is empty, along with the id from setOnMarkViewClick.
     */
    public MarkViewClick markViewClick = new MarkViewClick() {
        @Override
        public void onMarkViewClick() {
            Log.i("onMarkViewClick123", "--------markViewClick-----1--->");
            // Nothing is reported until setOnMarkViewClick has supplied a listener.
            if(ecgChartMarkViewClick!=null){
                ECGEntry et=null;
                if(mIndicesToHighlight[0] !=null){
                    et=(ECGEntry) mData.getEntryForHighlight(mIndicesToHighlight[0]);
                }
                Log.i("onMarkViewClick123", "--------markViewClick----2---->");
                ecgChartMarkViewClick.onMarkViewClick(et,id);
            }

        }
    };

    /**
     * Re-read from getMarkerView on every touch event.
     */
    public ECGMarkView ecgMarkView;

    public ECGChart(Context context) {
        super(context);
        initChart(context);
    }

    public ECGChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public ECGChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart(context);
    }


    /**
     * 初始化图表
     */
    private void initChart(Context context) {

        // The marker view is built from the chart library's layout resource, and its click
        // callback is wired before the view is installed.
        ECGMarkView mv = new ECGMarkView(context, R.layout.ecg_markview_layout);
        mv.setOnMarkViewClick(markViewClick);
        setMarkerView(mv);
    }

    public void setOnMarkViewClick(ECGChartMarkViewClick ecgChartMarkViewClick,int id){
        this.ecgChartMarkViewClick=ecgChartMarkViewClick;
        this.id=id;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("onMarkViewClick123", (mIndicesToHighlight!=null)+"---------onTouchEvent------0---->"+(mIndicesToHighlight!=null?mIndicesToHighlight.length:"null"));
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stores the down position so later moves can be measured against it.
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("getScrollX ", getScrollX() + "");
                float nx = Math.abs(event.getX() - downPoint.x);
                float ny = Math.abs(event.getY() - downPoint.y);
                // A mostly horizontal drag stops the parent from intercepting only when the
                // chart's x scale is above 1 and the drag exceeds 5 pixels. For example, dx 20 and
                // dy 5 at scale 2 keeps the touch in the chart. A mostly vertical drag lets the
                // parent intercept again.
                if (ny < nx) {
                    if(getScaleX() > 1.0f && Math.abs(event.getX() - downPoint.x) > 5){
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }


        // The cast assumes the ECGMarkView installed in initChart is still the marker view.
        ecgMarkView =(ECGMarkView) getMarkerView();
        if(mIndicesToHighlight!=null&&mIndicesToHighlight.length>0){
            Log.i("onMarkViewClick123", "---------onTouchEvent----1------>");
            Highlight highlight=mIndicesToHighlight[0];
            if(highlight!=null){
                Log.i("onMarkViewClick123", "---------onTouchEvent----2------>");
                float[] markpoint=getMarkerPosition((ECGEntry)mData.getEntryForHighlight(highlight),highlight);
                int [] location =new int[2];
                ecgMarkView.getLocationOnScreen(location);


                    int x=0;
                    int y=0;
                    // x receives the marker's measured height and y its measured width, and the
                    // hit box below uses them in that way.
                    x=ecgMarkView.getMeasuredHeight();
                    y=ecgMarkView.getMeasuredWidth();



                // The hit box is centred horizontally on the marker point and is one marker width
                // wide. It extends one marker height above the point for Up or below it for Down.
                // For example, point (200,150) with a 100-wide, 40-high marker gives x 150..250
                // and y 110..150 for Up.
                int l=(int)(markpoint[0]-y/2);
                int r=(int)(markpoint[0]+y/2);
                int t=(int)(markpoint[1]-x);
                int b=(int)(markpoint[1]+x);
                // An Up marker consumes the event, so the chart does not also handle it. A Down
                // marker receives the event, but the event still falls through to the chart's own
                // handling.
                if(ecgMarkView.getMarkVIewOritation()== ECGMarkView.MarkViewOritation.Up){
                    if(event.getX()>l&&event.getX()<r&&event.getY()<markpoint[1]&&event.getY()>t){
                        ecgMarkView.onTouchEvent(event);
                        return true;
                    }
                }else if(ecgMarkView.getMarkVIewOritation()== ECGMarkView.MarkViewOritation.Down){
                    if(event.getX()>l&&event.getX()<r&&event.getY()>markpoint[1]&&event.getY()<b){
                        ecgMarkView.onTouchEvent(event);
                    }
                }
            }

        }

        return super.onTouchEvent(event);
    }

    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener, int id) {
        // Takes effect only while the touch listener is the ECGTouchListener that init installs.
        if (mChartTouchListener != null && mChartTouchListener instanceof ECGTouchListener) {
            ((ECGTouchListener) mChartTouchListener).setOnRefreshListener(mOnRefreshListener, id);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void init() {
        super.init();
        // The library's constructor runs init before initChart does. It replaces the parent's
        // renderers and touch listener with the ECG versions, and subclasses reach it through
        // super.init() before overriding some of them.
        mAxisRendererLeft = new ECGYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new ECGXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mRenderer = new ECGLineChartRender(this, mAnimator, mViewPortHandler);
        mChartTouchListener = new ECGTouchListener(this, mViewPortHandler.getMatrixTouch());
    }

    @Override
    public void highlightValue(Highlight high, boolean callListener) {

        Entry e = null;

        // A null highlight clears the selection.
        if (high == null) {
            mIndicesToHighlight = null;
            high = null;
        } else {

            if (mLogEnabled)
                Log.i(LOG_TAG, "Highlighted: " + high.toString());

            e = mData.getEntryForHighlight(high);
            // If no entry exists at the requested index, or the entry found has a different index,
            // the selection is cleared.
            if (e == null || e.getXIndex() != high.getXIndex()) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[] {
                    high
                };

                // snap to the nearest highlighted entry within TOUCH_RANGE on either side
                ECGEntry ee = null;
                // The search window is up to TOUCH_RANGE indices on each side, clamped to 0 and to
                // the last entry. In a set of 500 entries, index 30 gives 0..130 and index 450
                // gives 350..499.
                ILineDataSet l = (ILineDataSet) mData.getDataSetByIndex(high.getDataSetIndex());
                int index = e.getXIndex();
                int left = index - TOUCH_RANGE < 0 ? 0 : (index - TOUCH_RANGE);
                int right = l.getEntryCount() - 1 - index < TOUCH_RANGE ? l.getEntryCount() - 1  : (index + TOUCH_RANGE);
                int indexLeftRes = -1;
                int indexRightRes = -1;
                // Both scans start at the touched index itself, so a flagged touched entry is
                // found by each of them; null entries are skipped.
                for(int i = index; i >= left; i--) {
                    ee = (ECGEntry) l.getEntryForIndex(i);
                    if(ee == null) {
                        continue;
                    }
                    if(ee.isHighlight()) {
                        indexLeftRes = i;
                        break;
                    }
                }

                for(int i = index; i <= right; i++) {
                    ee = (ECGEntry) l.getEntryForIndex(i);
                    if(ee == null) {
                        continue;
                    }
                    if(ee.isHighlight()) {
                        indexRightRes = i;
                        break;
                    }
                }

                // When flagged entries lie on both sides, the nearer one wins and a tie goes left:
                // a touch at 50 with flags at 40 and 60 picks 40. When neither scan finds a flag,
                // the selection is cleared.
                if (indexLeftRes != -1 || indexRightRes != -1) {
                    if (indexLeftRes != -1 && indexRightRes == -1) {
                        mIndicesToHighlight = new Highlight[] {
                                new Highlight( indexLeftRes, high.getDataSetIndex())
                        };
                    } else if (indexLeftRes == -1 && indexRightRes != -1) {
                        mIndicesToHighlight = new Highlight[] {
                                new Highlight( indexRightRes, high.getDataSetIndex())
                        };
                    } else if (indexLeftRes != -1 && indexRightRes != -1) {
                        if (Math.abs(indexLeftRes - index) <= Math.abs(indexRightRes - index)) {
                            mIndicesToHighlight = new Highlight[] {
                                    new Highlight( indexLeftRes, high.getDataSetIndex())
                            };
                        } else {
                            mIndicesToHighlight = new Highlight[] {
                                    new Highlight( indexRightRes, high.getDataSetIndex())
                            };
                        }
                    }
                } else {
                    mIndicesToHighlight = null;
                    high = null;
                }
            }
        }



        // The listener receives the entry and highlight as touched, not the snapped highlight
        // stored in mIndicesToHighlight. It is told nothing is selected whenever the selection was
        // cleared.
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else{
                mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
            }
        }

        // redraw the chart
        postInvalidate();
    }

    @Override
    protected void drawMarkers(Canvas canvas) {


        // if there is no marker view or drawing marker is disabled
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            int xIndex = highlight.getXIndex();
            int dataSetIndex = highlight.getDataSetIndex();

            // deltaX is the x-axis range, or the x-value count minus one when there is no axis. A
            // marker is drawn only while its index lies within the animated portion, so a range of
            // 999 at phase 0.5 admits indices up to 499.5.
            float deltaX = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0 : mData.getXValCount()) - 1;

            float xPos = xIndex;
            if (xPos <= deltaX && xPos <= deltaX * mAnimator.getPhaseX()) {

                ECGEntry e =(ECGEntry)mData.getEntryForHighlight(mIndicesToHighlight[i]);

                // make sure entry not null
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;

                float[] pos = getMarkerPosition(e, highlight);

                // check bounds
                if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                    continue;

                // callbacks to update the content
                mMarkerView.refreshContent(e, highlight);
                // Summary mode draws the emphasis circle before the marker view; Report mode, the
                // default, does not.
                if(circleType==CircleType.Summary){
                    drawBigCircle(canvas,e);   //画大圆注释.
                }

                // The marker is measured with unspecified specs and laid out at its natural size,
                // so getHeight is valid before it is placed.
                int widthMeasure=  MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightMeasure=MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mMarkerView.measure(widthMeasure,heightMeasure);
                mMarkerView.layout(0,0,mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
                // If the marker would start at or above the chart top, it is flipped to Down and
                // drawn at the point's y plus its own height. A point at y 30 with a 40-pixel
                // marker gives -10, so the marker flips. The orientation set here is what
                // onTouchEvent uses for hit testing.
                float y=pos[1]-mMarkerView.getHeight();
                if(y<=0){
                    ((ECGMarkView)mMarkerView).setMarkViewOritation(ECGMarkView.MarkViewOritation.Down);
                    mMarkerView.draw(canvas, pos[0], pos[1]+mMarkerView.getHeight());
                }else{
                    ((ECGMarkView)mMarkerView).setMarkViewOritation(ECGMarkView.MarkViewOritation.Up);
                    mMarkerView.draw(canvas, pos[0], pos[1]);
                }
                Log.i("ECGChartInfo", getWidth()+"<-------------------------->"+getHeight());
            }
        }
    }

    public void setCircleType(CircleType circleType) {
        this.circleType = circleType;
    }

    public CircleType getCircleType() {
        return circleType;
    }

    /**
     * Defaults to Report, so no big circle is drawn until setCircleType chooses Summary.
     */
    private CircleType circleType=CircleType.Report;

    /**
     * Decodes the circle bitmap on every call and centres it on the entry's pixel position, mapped
     * through the first data set's axis. The bitmap is recycled right after drawing.
     */
    public void drawBigCircle(Canvas canvas, Entry entry) {

        ILineDataSet data = (ILineDataSet) getLineData().getDataSets().get(0);

        Transformer trans = getTransformer(data.getAxisDependency());

        float[] posi = new float[]{
                entry.getXIndex(), entry.getVal()
        };
        trans.pointValuesToPixel(posi);


        Bitmap bitmapCircle = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.circle_big);
        int w = bitmapCircle.getWidth();
        int h = bitmapCircle.getHeight();
        canvas.drawBitmap(bitmapCircle, posi[0] - w / 2, posi[1] - h / 2, new Paint());
        bitmapCircle.recycle();
    }

    /**
     * Echoed back unchanged with each marker click.
     */
    private int id;
    private ECGChartMarkViewClick ecgChartMarkViewClick;

    public enum CircleType{
        Summary,Report
    }

    /**
     * The same offset goes to both axis renderers, but only to renderers that are the ECG types;
     * any other renderer installed by a subclass is skipped.
     */
    public void setoffset(int offset){
        if(mXAxisRenderer instanceof ECGXAxisRenderer){
            ((ECGXAxisRenderer)mXAxisRenderer).setoffset(offset);
        }

        if(mAxisRendererLeft instanceof  ECGYAxisRenderer){
            ((ECGYAxisRenderer)mAxisRendererLeft).setoffset(offset);
        }


    }
    /**
     * Has no effect unless the x renderer is an ECGXAxisRenderer.
     */
    public void setXGridLineMode(ECGXAxisRenderer.GridLineMode mode) {
        if (mXAxisRenderer instanceof ECGXAxisRenderer ) {
            ((ECGXAxisRenderer) mXAxisRenderer).setGridLineMode(mode);
        }
    }

    public void setYGridLineMode(ECGYAxisRenderer.GridLineMode mode) {
        if (mAxisRendererLeft instanceof ECGYAxisRenderer) {
            ((ECGYAxisRenderer) mAxisRendererLeft).setGridLineMode(mode);
        }
    }


    /**
     * Halts any ongoing fling so the chart stops scrolling immediately.
     */
    public void stopDeceleration()
    {
        if (mChartTouchListener != null && mChartTouchListener instanceof BarLineChartTouchListener){
            ((BarLineChartTouchListener) mChartTouchListener).stopDeceleration();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    public void computeScroll() {
        // The stop callback fires on every computeScroll call, which the view system makes during
        // drawing, not only when a fling ends.
        super.computeScroll();
        if(chartScoller != null){
            chartScoller.onChartScrollerStop();
        }
    }

    private ChartScoller chartScoller;

    public void setOnchartScroller(ChartScoller chartScoller){
     this.chartScoller = chartScoller;
    }

    PointF downPoint = new PointF();

    /**
     * Copies the touch listener's matrix into the argument, then returns the listener's own matrix
     * instead of the argument. Without a touch listener, the argument comes back unchanged. The
     * cast assumes a BarLineChartTouchListener.
     */
    public Matrix setMatrix(Matrix matrix){
        if(mChartTouchListener != null) {
            matrix.set(((BarLineChartTouchListener) mChartTouchListener).getMatrix());
            matrix = ((BarLineChartTouchListener) mChartTouchListener).getMatrix();
        }
        return matrix;
    }

    /**
     * 清除图表数据。
     */
    @Override
    public void clear() {
        super.clear();

        // Frees the renderer's bitmap after the base data is cleared; the check passes for
        // LineChartRenderer and any of its subclasses.
        if (mRenderer != null && mRenderer instanceof LineChartRenderer)
            ((LineChartRenderer)mRenderer).releaseBitmap();
    }

    private final String TAG="ECGChartInfo";
}
