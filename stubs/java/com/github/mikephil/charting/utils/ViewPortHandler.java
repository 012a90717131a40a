// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The chart's size, its content rectangle (the chart minus the offsets for axes and legend) and
 * the touch matrix (scale and translation from dragging and zooming), kept within the allowed
 * scale range and within the data.
 */
public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;
    private final float[] matrixBuffer = new float[9];

    public ViewPortHandler() {
    }

    public void setChartDimens(float width, float height) {
        float offsetLeft = offsetLeft();
        float offsetTop = offsetTop();
        float offsetRight = offsetRight();
        float offsetBottom = offsetBottom();
        mChartHeight = height;
        mChartWidth = width;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public boolean hasChartDimens() {
        return mChartHeight > 0 && mChartWidth > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Takes over the new touch matrix (kept within limits) and redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // the touch listener hands in this very matrix; copying a matrix onto itself is skipped
        if (newMatrix != mMatrixTouch) mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch, mContentRect);
        if (invalidate && chart != null) chart.invalidate();
        if (newMatrix != mMatrixTouch) newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /**
     * Keeps the scale within [min, max] (max wins) and the translation such that the scaled content
     * still covers the content rectangle: -(width * (scale - 1)) <= transX <= 0.
     */
    public void limitTransAndScale(Matrix matrix, RectF content) {
        matrix.getValues(matrixBuffer);
        float curTransX = matrixBuffer[Matrix.MTRANS_X];
        float curScaleX = matrixBuffer[Matrix.MSCALE_X];
        float curTransY = matrixBuffer[Matrix.MTRANS_Y];
        float curScaleY = matrixBuffer[Matrix.MSCALE_Y];

        mScaleX = Math.min(Math.max(mMinScaleX, curScaleX), mMaxScaleX);
        mScaleY = Math.min(Math.max(mMinScaleY, curScaleY), mMaxScaleY);

        // A null content rect counts as size zero here, which pins both translations to 0; the
        // library reads its width with no null check.
        float width = content == null ? 0f : content.width();
        float height = content == null ? 0f : content.height();
        float maxTransX = Math.max(0f, width * (mScaleX - 1f));
        float maxTransY = Math.max(0f, height * (mScaleY - 1f));
        mTransX = Math.min(Math.max(curTransX, -maxTransX), 0f);
        mTransY = Math.max(Math.min(curTransY, maxTransY), 0f);

        matrixBuffer[Matrix.MTRANS_X] = mTransX;
        matrixBuffer[Matrix.MSCALE_X] = mScaleX;
        matrixBuffer[Matrix.MTRANS_Y] = mTransY;
        matrixBuffer[Matrix.MSCALE_Y] = mScaleY;
        matrix.setValues(matrixBuffer);
    }

    public void setMinimumScaleX(float xScale) {
        if (xScale < 1f) xScale = 1f;
        mMinScaleX = xScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    /** A scale of 0 or less lifts the limit. */
    public void setMaximumScaleX(float xScale) {
        if (xScale <= 0f) xScale = Float.MAX_VALUE;
        mMaxScaleX = xScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public float getScaleX() {
        return mScaleX;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return mContentRect.bottom >= y;
    }

}
