/*
 * Exercises ECGChart laid out at a fixed 1000 by 400 pixels with zero viewport offsets, so data
 * positions map to exact pixels. Each test builds an ECGLineaDataSet over the shared yVals and
 * xVals lists. It then either appends to those lists after setData or refills them before
 * notifyDataSetChanged, and checks the resulting axis ranges, pixel mapping, highlights and
 * visible window. Touch input goes through the drag and tap helpers, which dispatch synthetic
 * MotionEvents to the chart.
 */
package com.rentara.charting.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.data.ECGLineaData;
import com.rentara.charting.dataset.ECGLineaDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The ECG chart as the measuring and trend screens set it up (BaseEcgFragment/CheckFragment,
 * TrendFragment): a data set over a shared entry list, fed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ECGChartTest {

    private ECGChart chart;
    /**
     * The entry list the data set is built on; tests add to it after setData, and the chart reads
     * it again when drawing or notified.
     */
    private final ArrayList<Entry> yVals = new ArrayList<>();
    /**
     * X labels; their count sets the x axis span, for example 500 labels give a range of 499.
     */
    private final List<String> xVals = new ArrayList<>();

    @Before
    public void setUp() {
        chart = new ECGChart(RuntimeEnvironment.getApplication());
        // Zero offsets make the content area the whole view, which the pixel assertions rely on.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        chart.setDragEnabled(true);
        // With scaling off, drags only pan the visible window.
        chart.setScaleEnabled(false);
    }

    /**
     * Measures and lays the chart out at exactly 1000 by 400; the transformer needs this size
     * before it can map values to pixels.
     */
    private void layout() {
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 400);
    }

    /** Samples arriving after setData (the real-time ECG ring buffer) are drawn at their x index. */
    @Test
    public void samplesFedIntoTheSharedListAreShownAtTheirPlace() {
        int xMax = 500;
        // Built over the still-empty yVals, with the samples appended only after layout.
        ECGLineaDataSet set = new ECGLineaDataSet(yVals, "");
        set.setDrawCircles(false);
        set.setYVals(yVals);
        for (int i = 0; i < xMax; i++) xVals.add(i + "");
        chart.setData(new ECGLineaData(xVals, set));
        chart.getAxisLeft().setAxisMaxValue(2500f);
        chart.getAxisLeft().setAxisMinValue(-1500f);
        chart.getXAxis().setShowSmallGrid(true);
        chart.setoffset(10);
        // Layout happens before any sample exists, so the later entries are seen only through the
        // shared list.
        layout();

        // 120 entries: index i has value (i % 10) * 100, so the values run 0 to 900 and repeat
        // every ten.
        for (int i = 0; i < 120; i++) yVals.add(new ECGEntry((i % 10) * 100, i, true));
        chart.invalidate();

        // The count comes from the live list, 120, though setData saw it empty.
        assertEquals(120, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        // The x span comes from the 500 labels: 0 to 499.
        assertEquals(xMax - 1, chart.getXAxis().mAxisRange, 0f);
        assertEquals(-1500f, chart.getAxisLeft().getAxisMinimum(), 0f);
        assertEquals(2500f, chart.getAxisLeft().getAxisMaximum(), 0f);

        // x index 0 at the left, the last slot at the right; 2500 at the top, -1500 at the bottom
        float[] first = {0f, -1500f};
        float[] last = {xMax - 1, 2500f};
        // pointValuesToPixel overwrites each {x, y} pair in place with pixel coordinates.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(first);
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(last);
        assertEquals(0f, first[0], 0.5f);
        // The minimum -1500 maps to the bottom edge, y = 400, since screen y grows downward.
        assertEquals(400f, first[1], 0.5f);
        assertEquals(1000f, last[0], 0.5f);
        assertEquals(0f, last[1], 0.5f);

        // the ECG paper and the line draw without error
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)));
    }

    /** A tap highlights the nearest flagged entry (ECGChart's snapping), a second tap clears it. */
    @Test
    public void tapSnapsToTheNearestFlaggedEntry() {
        // 300 entries, all at 100; only indices 50 and 120 are flagged for highlighting.
        for (int i = 0; i < 300; i++) {
            ECGEntry e = new ECGEntry(100f, i);
            e.setHighlight(i == 50 || i == 120);
            yVals.add(e);
            xVals.add(i + "");
        }
        ECGLineaDataSet set = new ECGLineaDataSet(yVals, "");
        chart.setData(new ECGLineaData(xVals, set));
        chart.getAxisLeft().setAxisMaxValue(200f);
        chart.getAxisLeft().setAxisMinValue(0f);
        layout();

        float[] p = {100f, 100f};
        // With 300 labels the x span is 299, so index 100 maps to about 334.4 px, and value 100 on
        // a 0 to 200 axis maps to 200 px.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(p);
        tap(p[0], p[1]);

        assertTrue(chart.valuesToHighlight());
        // The tap sits at index 100: 120 is 20 away and 50 is 50 away, so the snap picks 120.
        assertEquals(120, chart.getHighlighted()[0].getXIndex());
        assertEquals(0, chart.getHighlighted()[0].getDataSetIndex());
        // the summary look draws the marker and the big circle at the snapped entry
        chart.setoffset(10);
        chart.setCircleType(ECGChart.CircleType.Summary);
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)));

        // Tapping the same spot again removes the highlight instead of repeating it.
        tap(p[0], p[1]);
        assertFalse(chart.valuesToHighlight());
        assertNull(chart.getHighlighted());
    }

    /** TrendFragment refills its lists and calls notifyDataSetChanged: the axis follows the new data. */
    @Test
    public void refilledListsAreReadAgainOnNotify() {
        // The set starts on empty lists and is laid out before any data exists.
        ECGLineaDataSet set = new ECGLineaDataSet(yVals, "");
        chart.setData(new ECGLineaData(xVals, set));
        layout();
        // Values 60 to 84 at indices 0 to 24.
        for (int i = 0; i < 25; i++) {
            yVals.add(new ECGEntry(60 + i, i));
            xVals.add(String.valueOf(i));
        }
        // notifyDataSetChanged makes the chart recompute its bounds from the refilled lists,
        // giving the 60 to 84 range and the 24 x span checked below.
        chart.notifyDataSetChanged();
        chart.setVisibleXRangeMaximum(10);
        // Equal maximum and minimum pin the window to exactly 10 x units.
        chart.setVisibleXRangeMinimum(10);
        // Scrolls so the window ends at index 24; its left edge lands near 14, checked with a
        // tolerance of 1.
        chart.moveViewToX(24);

        assertEquals(84f, chart.getLineData().getYMax(), 0f);
        assertEquals(60f, chart.getLineData().getYMin(), 0f);
        assertEquals(24f, chart.getXAxis().mAxisRange, 0f);
        assertEquals(24, chart.getHighestVisibleXIndex());
        assertEquals(14f, chart.getLowestVisibleXIndex(), 1f);

        // resetChart: emptied lists read as no value, not an error
        yVals.clear();
        xVals.clear();
        chart.notifyDataSetChanged();
        // An empty set answers NaN for a missing index rather than throwing.
        assertTrue(Float.isNaN(set.getYValForXIndex(0)));
        assertEquals(0, chart.getXValCount());
    }

    /** Dragging a scrolled trend back to its first record asks the listener for older ones. */
    @Test
    public void dragToTheFirstRecordAsksForMore() {
        // 40 records of value 70; with a 10-unit window, moveViewToX(39) starts the view on the
        // last ones.
        for (int i = 0; i < 40; i++) {
            yVals.add(new ECGEntry(70, i));
            xVals.add(String.valueOf(i));
        }
        chart.setData(new ECGLineaData(xVals, new ECGLineaDataSet(yVals, "")));
        layout();
        chart.setVisibleXRangeMaximum(10);
        chart.setVisibleXRangeMinimum(10);
        chart.moveViewToX(39);
        // Holds the id passed to onRefresh; -1 means it was never called.
        final int[] refreshed = {-1};
        // The listener is registered with id 7, the value onRefresh must report back.
        chart.setOnRefreshListener(new com.rentara.charting.listener.OnRefreshListener() {
            @Override
            public void onRefresh(int id) {
                refreshed[0] = id;
            }
        }, 7);

        // A 500 px drag to the right pulls older records into view but does not reach index 0, so
        // no refresh happens yet.
        drag(100f, 600f);
        assertEquals(-1, refreshed[0]);
        assertTrue(chart.getLowestVisibleXIndex() < 30);

        // Five 800 px drags run well past the start, pinning the window at index 0 and firing
        // onRefresh.
        for (int i = 0; i < 5; i++) drag(100f, 900f);
        assertEquals(0, chart.getLowestVisibleXIndex());
        assertEquals(7, refreshed[0]);
        // a later layout pass does not jump back to where moveViewToX had put it
        chart.notifyDataSetChanged();
        assertEquals(0, chart.getLowestVisibleXIndex());
    }

    /**
     * Presses at fromX, moves in ten equal steps 100 ms apart and releases at toX, all at y = 200;
     * for 100 to 600 the moves land at 150, 200 and so on up to 600.
     */
    private void drag(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200f, 0);
        chart.dispatchTouchEvent(down);
        for (int i = 1; i <= 10; i++) {
            MotionEvent move = MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10f, 200f, 0);
            chart.dispatchTouchEvent(move);
            // Each move event is recycled as soon as it is dispatched; down and up are recycled at
            // the end.
            move.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, toX, 200f, 0);
        chart.dispatchTouchEvent(up);
        // Stops any fling the release started, so each drag's effect is final when the method
        // returns.
        chart.stopDeceleration();
        down.recycle();
        up.recycle();
    }

    /**
     * Down and up at the same point 50 ms apart with no move between, so the chart gets a tap
     * rather than a drag.
     */
    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        chart.dispatchTouchEvent(down);
        chart.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
