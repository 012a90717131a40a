// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/**
 * Touches on a bar/line chart: a drag moves the view (the touch matrix) and a fling keeps it
 * moving with decaying speed (computeScroll); a tap highlights the value under the finger, or
 * clears the highlight when it is tapped again.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>> {

    private Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final PointF mTouchStartPoint = new PointF();
    private VelocityTracker mVelocityTracker;
    private long mDecelerationLastTime = 0;
    private final PointF mDecelerationCurrentPoint = new PointF();
    private final PointF mDecelerationVelocity = new PointF();
    private Highlight mLastHighlighted;
    private final float mDragTriggerDist;

    public BarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart, Matrix touchMatrix) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        // Returns here whenever dragging is off, while the library still goes on when scaling is
        // enabled; this stub has no pinch or double-tap zoom at all.
        if (mTouchMode == NONE) mGestureDetector.onTouchEvent(event);
        if (!mChart.isDragEnabled()) return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopDeceleration();
                saveTouchStart(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    mChart.disableScroll();
                    performDrag(event);
                } else if (distance(event.getX(), mTouchStartPoint.x, event.getY(), mTouchStartPoint.y) > mDragTriggerDist) {
                    // a mostly vertical move on a chart that cannot move vertically is left to the parent
                    if (Math.abs(event.getX() - mTouchStartPoint.x) >= Math.abs(event.getY() - mTouchStartPoint.y)) {
                        mTouchMode = DRAG;
                        mChart.stopMoveViewTo();
                        saveTouchStart(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == DRAG && mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                    float velocityX = mVelocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > ViewConfiguration.getMinimumFlingVelocity() && mChart.isDragDecelerationEnabled()) {
                        stopDeceleration();
                        mDecelerationLastTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
                        mDecelerationCurrentPoint.set(event.getX(), event.getY());
                        // Only the horizontal velocity is kept, so a fling never moves the chart
                        // vertically, unlike the library, which flings along both axes.
                        mDecelerationVelocity.set(velocityX, 0f);
                        mChart.postInvalidateOnAnimation();
                    }
                }
                mTouchMode = NONE;
                mChart.enableScroll();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                mChart.enableScroll();
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    private void saveTouchStart(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mTouchStartPoint.set(event.getX(), event.getY());
    }

    private void performDrag(MotionEvent event) {
        mMatrix.set(mSavedMatrix);
        mMatrix.postTranslate(event.getX() - mTouchStartPoint.x, event.getY() - mTouchStartPoint.y);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!mChart.isHighlightPerTapEnabled()) return false;
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
        return super.onSingleTapUp(e);
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    public void stopDeceleration() {
        mDecelerationVelocity.set(0f, 0f);
    }

    /** One step of a fling: moves by the velocity over the elapsed time, the velocity decaying. */
    public void computeScroll() {
        if (mDecelerationVelocity.x == 0f) return;
        long currentTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        mDecelerationVelocity.x *= mChart.getDragDecelerationFrictionCoef();
        float timeInterval = (float) (currentTime - mDecelerationLastTime) / 1000f;
        float distanceX = mDecelerationVelocity.x * timeInterval;
        mSavedMatrix.set(mMatrix);
        mMatrix.postTranslate(distanceX, 0f);
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
        mDecelerationLastTime = currentTime;
        if (Math.abs(mDecelerationVelocity.x) >= 0.01) {
            mChart.postInvalidateOnAnimation();
        } else {
            mChart.calculateOffsets();
            mChart.postInvalidate();
            stopDeceleration();
        }
    }
}
