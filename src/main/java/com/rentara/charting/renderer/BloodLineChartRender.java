/*
 * Draws each entry as a vertical pair: a filled circle at the entry's value and a ring at a second
 * value read from the entry's data object, joined by a line. Each mark turns to the abnormal
 * colour when its value falls outside a two-number threshold pair set through setValue. drawLinear
 * joins consecutive entries and, in TEST mode, fades segment alpha in and out using the counts
 * from setConfig. drawData only resizes, clears and blits the offscreen bitmap. Every method
 * shares the inherited mRenderPaint, changing its style, width, colour and alpha as it goes.
 */
package com.rentara.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.data.ECGEntry;

import java.lang.ref.WeakReference;
import java.util.List;

public class BloodLineChartRender extends LineChartRenderer {

    /**
     * Starts at -1 so no entry matches in drawAll, which also needs index > 0. setCircleIndex
     * stores its int argument into this float.
     */
    protected float drawCircleIndex = -1f;
    /**
     * Holds the last alpha picked by the TEST-mode fade in drawLinear.
     */
    protected int alpha = 0;

    public BloodLineChartRender(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Always replaces both colours, but copies only the first two elements of each array. A null
     * or shorter array leaves the current thresholds as they are.
     */
    @Override
    public void setValue(int[] hightblood, int[] lowlow, int colorNormal, int colorAbnormal) {
        this.normalColor = colorNormal;
        this.abnormalColor = colorAbnormal;

        if (hightblood != null && hightblood.length >= 2) {
            System.arraycopy(hightblood, 0, this.hightBlood, 0, 2);
        }

        if (lowlow != null && lowlow.length >= 2) {
            System.arraycopy(lowlow, 0, this.lowBlood, 0, 2);
        }
    }

    protected int normalColor = Color.GREEN;
    protected int abnormalColor = Color.YELLOW;
    /**
     * Index 0 is the upper limit and index 1 the lower limit. With {140, 90}, a top value of 150
     * or 85 is abnormal and 120 is normal. lowBlood is applied the same way to the bottom value.
     */
    protected int[] hightBlood = {140, 90};
    protected int[] lowBlood = {90, 60};


    @Override
    public void drawData(Canvas c) {
        // Uses the whole chart size, not only the content area, so the bitmap covers the full
        // view.
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();

        // Reallocates whenever the chart size changes, so the bitmap and mBitmapCanvas always
        // match the view.
        if (mDrawBitmap == null
                || (mDrawBitmap.get().getWidth() != width)
                || (mDrawBitmap.get().getHeight() != height)) {

            // While the view has no size yet (width or height is 0), nothing is allocated or
            // drawn.
            if (width > 0 && height > 0) {
                mDrawBitmap = new WeakReference<>(Bitmap.createBitmap(width, height, mBitmapConfig));
                mBitmapCanvas = new Canvas(mDrawBitmap.get());
            } else
                return;
        }

        // Clears the previous frame before the bitmap is composited onto the view canvas.
        mDrawBitmap.get().eraseColor(Color.TRANSPARENT);

        c.drawBitmap(mDrawBitmap.get(), 0, 0, mRenderPaint);
    }

    /**
     * Uses the inherited mMinX/mMaxX window, clamped at 0, to choose which entries get markers.
     * For each one it projects a top and a bottom point to pixels and draws a connecting line, a
     * filled top circle and a ringed bottom circle.
     */
    @Override
    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        YAxis njyAxisLeft = mChart.getAxis(YAxis.AxisDependency.LEFT);
        float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
        float phaseY = mAnimator.getPhaseY();
        float[] pts = new float[2 * 3];
        float[] pts1 = new float[2 * 3];

        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);

            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0)
                continue;

            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int entryCount = dataSet.getEntryCount();

            Entry entryFrom = dataSet.getEntryForXIndex((mMinX < 0) ? 0 : mMinX, DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryForXIndex(mMaxX, DataSet.Rounding.UP);

            // When the window resolves to a single entry, min steps back one so there is still a
            // pair to draw.
            int diff = (entryFrom == entryTo) ? 1 : 0;
            int min = Math.max(dataSet.getEntryIndex(entryFrom) - diff, 0);
            // Example: entryFrom at index 3 and entryTo at index 10 give min 3 and max 11, capped
            // by entryCount.
            int max = Math.min(Math.max(min + 2, dataSet.getEntryIndex(entryTo) + 1), entryCount);

            dataSet.getCircleRadius();
            // The animation phase reveals entries from the left. With min 3, max 11 and phaseX
            // 0.5, ceil(8 * 0.5 + 3) = 7, so j runs from 3 to 6.
            int visibleRange = (int) Math.ceil((max - min) * phaseX + min);
            for (int j = min; j < visibleRange; j++) {

                Entry e = dataSet.getEntryForIndex(j);

                if (e == null) break;

                // Each array holds three points at the entry's x: the value, the left axis
                // minimum, and the axis minimum plus 200. Only the first point is used for markers
                // here.
                pts[0] = e.getXIndex();
                pts[1] = e.getVal() * phaseY;
                pts[2] = e.getXIndex();
                pts[3] = njyAxisLeft.getAxisMinimum();
                pts[4] = e.getXIndex();
                pts[5] = njyAxisLeft.getAxisMinimum() + 200f;

                pts1[0] = e.getXIndex();
                pts1[1] = e.getVal() * phaseY;
                // The entry data must be a Float, or this cast throws. Without data, the bottom
                // point equals the top one.
                if (e.getData() != null) {
                    pts1[1] = (Float) e.getData() * phaseY;
                }
                pts1[2] = e.getXIndex();
                pts1[3] = njyAxisLeft.getAxisMinimum();
                pts1[4] = e.getXIndex();
                pts1[5] = njyAxisLeft.getAxisMinimum() + 200f;

                // Turns value coordinates into pixels in place; both arrays are rebuilt on every
                // iteration.
                trans.pointValuesToPixel(pts);
                trans.pointValuesToPixel(pts1);

                // Only the top point is bounds-checked, so a bottom point outside the content area
                // is still drawn.
                if (!mViewPortHandler.isInBoundsRight(pts[0]))
                    continue;

                if (!mViewPortHandler.isInBoundsLeft(pts[0]) || !mViewPortHandler.isInBoundsY(pts[1])) continue;

                //预处理数据
                float dtop = e.getVal();
                // The colour checks use the raw values, not the phase-scaled ones, so animation
                // never changes a marker's colour.
                float dbottom = (e.getData() == null) ? 0 : (Float) e.getData();
                float cr = dataSet.getCircleRadius();

                int[] backrounBloodArray = hightBlood;
                // The line shares the top circle's colour, which comes from the hightBlood limits.
                drawEntryLine(c, pts, pts1, cr, (dtop > backrounBloodArray[0] || dtop < backrounBloodArray[1]) ? abnormalColor : normalColor);

                cr = dataSet.getCircleRadius();

                backrounBloodArray = hightBlood;
                drawCircle0(c, pts, cr, (dtop > backrounBloodArray[0] || dtop < backrounBloodArray[1]) ? abnormalColor : normalColor);

                cr = dataSet.getCircleRadius();
                backrounBloodArray = lowBlood;
                // The bottom ring is judged against lowBlood. With {90, 60}, a value of 95 or 55
                // is abnormal.
                drawCircle1(c, pts1, cr, (dbottom > backrounBloodArray[0] || dbottom < backrounBloodArray[1]) ? abnormalColor : normalColor);

            }
        }
    }


    /**
     * Reused by drawIndexLines and reset on each call.
     */
    Path lineIndex = new Path();

    /**
     * Resized lazily in drawLinear to fit either one segment or the whole visible series.
     */
    private float[] mLineBuffer = new float[4];
    /**
     * Holds one segment (x0, y0, x1, y1) for the per-segment alpha draws in TEST mode.
     */
    private float[] mLineBufferAlpha = new float[4];

    /**
     * Uses the same visible-range and phase rules as drawCircles. Each segment is drawn separately
     * in its own colour when the set has several colours; otherwise everything goes into one
     * buffer in a single pass.
     */
    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        int entryCount = dataSet.getEntryCount();

        final boolean isDrawSteppedEnabled = dataSet.isDrawSteppedEnabled();
        final int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
        float phaseY = mAnimator.getPhaseY();

        mRenderPaint.setStyle(Paint.Style.STROKE);

        Canvas canvas = null;

        // Dashed sets go to the offscreen bitmap canvas, which drawData clears and composites.
        if (dataSet.isDashedLineEnabled()) {
            canvas = mBitmapCanvas;
        } else
            canvas = c;

        Entry entryFrom = dataSet.getEntryForXIndex((mMinX < 0) ? 0 : mMinX, DataSet.Rounding.DOWN);
        Entry entryTo = dataSet.getEntryForXIndex(mMaxX, DataSet.Rounding.UP);

        int diff = (entryFrom == entryTo) ? 1 : 0;
        int min = Math.max(dataSet.getEntryIndex(entryFrom) - diff, 0);
        int max = Math.min(Math.max(min + 2, dataSet.getEntryIndex(entryTo) + 1), entryCount);

        int visibleRange = (int) Math.ceil((max - min) * phaseX + min);

        // Each segment takes the colour of its starting entry, via getColor(j).
        if (dataSet.getColors().size() > 1) {

            if (mLineBuffer.length != pointsPerEntryPair * 2)
                mLineBuffer = new float[pointsPerEntryPair * 2];

            for (int j = min; j < visibleRange; j++) {

                // The last visible entry starts no segment. When only one entry is visible it is
                // still processed, as a zero-length segment.
                if (visibleRange > 1 && j == visibleRange - 1) break;

                Entry e = dataSet.getEntryForIndex(j);

                if (e == null) continue;

                mLineBuffer[0] = e.getXIndex();
                mLineBuffer[1] = e.getVal() * phaseY;

                if (j + 1 < visibleRange) {
                    e = dataSet.getEntryForIndex(j + 1);

                    if (e == null) break;

                    // A stepped segment is two lines: across at the old y to the new x, then down
                    // to the new y. That makes 8 floats instead of 4.
                    if (isDrawSteppedEnabled) {
                        mLineBuffer[2] = e.getXIndex();
                        mLineBuffer[3] = mLineBuffer[1];
                        mLineBuffer[4] = mLineBuffer[2];
                        mLineBuffer[5] = mLineBuffer[3];
                        mLineBuffer[6] = e.getXIndex();
                        mLineBuffer[7] = e.getVal() * phaseY;
                    } else {
                        mLineBuffer[2] = e.getXIndex();
                        mLineBuffer[3] = e.getVal() * phaseY;
                    }
                } else {
                    // Only reached when this entry is the last one visible, so the segment
                    // collapses to a single point.
                    mLineBuffer[2] = mLineBuffer[0];
                    mLineBuffer[3] = mLineBuffer[1];
                }

                trans.pointValuesToPixel(mLineBuffer);

                // Past the right edge every later segment is off-screen too, so the loop stops. A
                // segment is skipped when its end lies left of the view, or when its start is
                // above the top and its end is below the bottom.
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0]))
                    break;

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2])
                        || (!mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(mLineBuffer[3]))
                        || (!mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(mLineBuffer[3])))
                    continue;

                mRenderPaint.setColor(dataSet.getColor(j));
                canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint);
            }

        } else { // only one color per dataSet

            // Sized for every pair in the whole set, not just the visible ones. Example: 5
            // entries, not stepped, gives (4 * 2) * 2 = 16 floats.
            if (mLineBuffer.length != Math.max(((entryCount - 1) * pointsPerEntryPair), pointsPerEntryPair) * 2)
                mLineBuffer = new float[Math.max(((entryCount - 1) * pointsPerEntryPair), pointsPerEntryPair) * 2];

            Entry e1 = dataSet.getEntryForIndex(min);
            Entry e2;
            if (e1 != null) {

                int j = 0;
                // Each x writes the segment from x - 1 to x, so j advances by 4 floats, or 8 when
                // stepped.
                for (int x = (visibleRange > 1) ? min + 1 : min; x < visibleRange; x++) {

                    e1 = dataSet.getEntryForIndex(x == 0 ? 0 : (x - 1));
                    e2 = dataSet.getEntryForIndex(x);

                    if (e1 == null || e2 == null) continue;

                    mLineBuffer[j++] = e1.getXIndex();
                    mLineBuffer[j++] = e1.getVal() * phaseY;

                    if (isDrawSteppedEnabled) {
                        mLineBuffer[j++] = e2.getXIndex();
                        mLineBuffer[j++] = e1.getVal() * phaseY;
                        mLineBuffer[j++] = e2.getXIndex();
                        mLineBuffer[j++] = e1.getVal() * phaseY;
                    }

                    mLineBuffer[j++] = e2.getXIndex();
                    mLineBuffer[j++] = e2.getVal() * phaseY;
                }

                // j stays 0 when no pair could be written, and then nothing is drawn.
                if (j > 0) {
                    trans.pointValuesToPixel(mLineBuffer);

                    // Only the visible pairs are drawn. Example: min 3 and visibleRange 7, not
                    // stepped, gives 3 * 2 * 2 = 12 floats.
                    final int size = Math.max((visibleRange - min - 1) * pointsPerEntryPair, pointsPerEntryPair) * 2;
                    mRenderPaint.setColor(dataSet.getColor());

                    // TEST mode draws one segment at a time, reading the buffer four floats at a
                    // time, so alpha can vary along the series.
                    if (ecgViewType == ECGViewType.TEST) {

                        int pos = 0;
                        for (int j1 = (visibleRange > 1) ? min + 1 : min; j1 < visibleRange; j1++) {
                            mLineBufferAlpha[0] = mLineBuffer[pos++];
                            mLineBufferAlpha[1] = mLineBuffer[pos++];
                            mLineBufferAlpha[2] = mLineBuffer[pos++];
                            mLineBufferAlpha[3] = mLineBuffer[pos++];

                            // The alpha ramps in over the first ALPHA_POINT_COUNT indices, holds
                            // at full, then ramps out toward pointCount. With 768 and 1536: index
                            // 384 gives 127, index 1000 gives 255, index 1300 gives 255 * 236 /
                            // 768 = 78.
                            if (j1 >= 0 && j1 < ALPHA_POINT_COUNT) {
                                alpha = (int) (255 / (float) ALPHA_POINT_COUNT * (j1));
                                mRenderPaint.setAlpha(alpha);
                            } else if (j1 >= ALPHA_POINT_COUNT && j1 <= pointCount - ALPHA_POINT_COUNT) {
                                alpha = 255;
                                mRenderPaint.setAlpha(alpha);
                            } else if (j1 > pointCount - ALPHA_POINT_COUNT && j1 <= pointCount) {
                                alpha = (int) (255f * (pointCount - j1) / (float) ALPHA_POINT_COUNT);
                                mRenderPaint.setAlpha(alpha);
                            }

                            canvas.drawLines(mLineBufferAlpha, 0, mLineBufferAlpha.length, mRenderPaint);
                        }
                    } else {
                        canvas.drawLines(mLineBuffer, 0, size, mRenderPaint);
                    }
                }
            }
        }

        // Clears any path effect left on the shared paint, so later draws with it are not
        // affected.
        mRenderPaint.setPathEffect(null);

        // if drawing filled is enabled
        if (dataSet.isDrawFilledEnabled() && entryCount > 0) {
            // Gets the view canvas and the unscaled min..max range, not the phase-limited one.
            drawLinearFill(c, dataSet, min, max, trans);
        }
    }

    /**
     * Needs the chart to be an ECGChart. Draws a 12-pixel vertical bar at the point's x, between
     * the pixel heights of axis minimum + 200 and axis minimum (pts[5] and pts[3]).
     */
    protected void drawIndexLines(Canvas c, float[] pts) {
        if (((ECGChart) mChart).getCircleType() == ECGChart.CircleType.Summary)
            return;

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(12);
        lineIndex.reset();
        lineIndex.moveTo(pts[0], pts[5]);
        lineIndex.lineTo(pts[0], pts[3]);
        c.drawPath(lineIndex, mRenderPaint);
    }

    /**
     * Needs entries to be ECGEntry, or the cast throws. A highlighted entry takes its highlight
     * colour and gets an index bar; otherwise the set's circle colour is used.
     */
    private void drawAll(Canvas canvas, ILineDataSet dataSet, int index, float cr, float[] pts) {
        if (!mViewPortHandler.isInBoundsRight(pts[0]))
            return;

        if (!mViewPortHandler.isInBoundsLeft(pts[0]) || !mViewPortHandler.isInBoundsY(pts[1]))
            return;

        int color = dataSet.getCircleColor(index);

        ECGEntry entry = (ECGEntry) dataSet.getEntryForIndex(index);

        if (entry != null && entry.isHighlight()) {
            mRenderPaint.setColor(entry.getHighlightColor());
            drawIndexLines(canvas, pts);
        } else {
            mRenderPaint.setColor(color);
        }

        // Only the entry chosen by setCircleIndex gets a plain circle; TEST mode also fades its
        // alpha by the same ramp as drawLinear. In Summary mode other entries get the bitmap
        // marker instead.
        if (index > 0 && index == drawCircleIndex) {
            if (ecgViewType == ECGViewType.TEST) {
                mRenderPaint.setColor(color);
                if (index >= 0 && index < ALPHA_POINT_COUNT) {
                    mRenderPaint.setAlpha((int) (255 / (float) ALPHA_POINT_COUNT * index));
                } else if (index >= ALPHA_POINT_COUNT && index <= pointCount - ALPHA_POINT_COUNT) {
                    mRenderPaint.setAlpha(255);
                } else if (index > pointCount - ALPHA_POINT_COUNT && index <= pointCount) {
                    mRenderPaint.setAlpha((int) (255f * (pointCount - index) / (float) ALPHA_POINT_COUNT));
                }
                canvas.drawCircle(pts[0], pts[1], dataSet.getCircleRadius(), mRenderPaint);
            }

            canvas.drawCircle(pts[0], pts[1], dataSet.getCircleRadius(), mRenderPaint);
        } else if (((ECGChart) mChart).getCircleType() == ECGChart.CircleType.Summary)
            drawCircleBitmap(canvas, pts[0], pts[1]);

        // The hole is skipped when it would match the circle colour.
        if (dataSet.isDrawCircleHoleEnabled() && color != mCirclePaintInner.getColor())
            canvas.drawCircle(pts[0], pts[1], cr, mCirclePaintInner);
    }

    /**
     * Decodes the drawable on every call and recycles it right after drawing, so nothing is cached
     * between points.
     */
    private void drawCircleBitmap(Canvas canvas, float x, float y) {
        //绘制背景圆
        Bitmap bitmap = BitmapFactory.decodeResource(((ECGChart) mChart).getContext().getResources(), R.drawable.circle);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeght = bitmap.getHeight();

        //计算出图片的起点位置
        x = x - bitmapWidth / 2;
        // The halves use integer division, so odd sizes shift the bitmap half a pixel up and left.
        y = y - bitmapHeght / 2;
        canvas.drawBitmap(bitmap, x, y, mRenderPaint);
        bitmap.recycle();
    }

    /**
     * 静态绘制圆，支持结合
     */
    private void drawCircle0(Canvas c, float[] point, float cr, int color) {

        // Builds a fresh anti-aliased paint for each circle, leaving the shared render paint
        // untouched.
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        //实心
        circle.setStyle(Paint.Style.FILL);
        circle.setStrokeWidth(2);
        circle.setColor(color);

        c.drawCircle(point[0], point[1], cr, circle);
    }

    private void drawCircle1(Canvas c, float[] point, float cr, int color) {

        // A stroke-style paint, so only a 2-pixel ring is drawn around the bottom point.
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        //空心
        circle.setStyle(Paint.Style.STROKE);
        circle.setStrokeWidth(2);
        circle.setColor(color);

        c.drawCircle(point[0], point[1], cr, circle);
    }

    private void drawEntryLine(Canvas c, float[] point, float[] point1, float cr, int color) {

        // The line ends cr pixels above the bottom point's centre, which stops it at the ring's
        // top edge.
        float[] entrys = {point[0], point[1], point1[0], point1[1] - cr};

        Paint entryLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        entryLine.setStyle(Paint.Style.FILL);
        entryLine.setStrokeWidth(2);
        entryLine.setColor(color);
        c.drawLines(entrys, entryLine);
    }

    /**
     * Picks which entry index drawAll marks with a circle.
     */
    public void setCircleIndex(int index) {
        this.drawCircleIndex = index;
    }

    /**
     * SHOW draws the series at one alpha. TEST turns on the fade in drawLinear and drawAll.
     */
    private ECGViewType ecgViewType = ECGViewType.SHOW;

    public ECGViewType getECGVIEWTYPE() {
        return this.ecgViewType;
    }

    public void setECGViewType(ECGViewType vieWType) {
        this.ecgViewType = vieWType;
    }

    public static enum ECGViewType {
        TEST, SHOW;
    }

    /**
     * The index where the fade-out ends. Alpha reaches 0 at this index.
     */
    private float pointCount = 1536f;
    /**
     * Static, so setConfig on any instance changes the fade length for all renderers.
     */
    private static int ALPHA_POINT_COUNT = 768;

    /**
     * screenCount sets where the fade-out ends; count sets the length of both ramps.
     */
    public void setConfig(int screenCount, int count) {
        this.pointCount = screenCount;
        ALPHA_POINT_COUNT = count;
    }
}
