package com.vellemex.viewlibrary.view.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.rentara.charting.charts.BloodChart;
import com.rentara.charting.data.ECGEntry;
import com.ui.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's blood pressure chart fed as PatientFragment feeds it: systolic and diastolic
 * series; each reading's circle shows green inside its normal band and orange outside.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BloodChartViewTest {

    @Test
    public void readingsAreColouredByTheirBand() {
        BloodChartView view = new BloodChartView(RuntimeEnvironment.getApplication());
        view.initChartView();
        List<String> labels = new ArrayList<>();
        List<Entry> sys = new ArrayList<>();
        List<Entry> dia = new ArrayList<>();
        float[][] readings = {{120, 80}, {160, 95}, {130, 70}};
        for (int i = 0; i < readings.length; i++) {
            labels.add(i + "");
            ECGEntry s = new ECGEntry(readings[i][0], i);
            s.setData(readings[i][1]);
            sys.add(s);
            ECGEntry d = new ECGEntry(readings[i][1], i);
            d.setData(readings[i][0]);
            dia.add(d);
        }
        view.setCustomLabels(new String[]{"01-02", "03-04"});
        view.setData(labels, sys, dia, 180);

        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 600);
        // let animateY finish
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        BloodChart chart = view.findViewById(R.id.chart);
        assertEquals(40f, chart.getAxisLeft().getAxisMinimum(), 0f);
        assertEquals(180f, chart.getAxisLeft().getAxisMaximum(), 0f);
        assertEquals(2, chart.getLineData().getDataSetCount());
        assertEquals(2, chart.getXAxis().mAxisRange, 0f);
        assertTrue(chart.getAxisLeft().mEntryCount > 1);

        CircleCanvas canvas = new CircleCanvas();
        chart.draw(canvas);
        // systolic 120 (90..140) normal, 160 abnormal; diastolic 95 (60..90) abnormal, 70 normal
        assertEquals(Color.GREEN, canvas.colorAt(chart, 0, 120));
        assertEquals(Color.rgb(255, 174, 0), canvas.colorAt(chart, 1, 160));
        assertEquals(Color.rgb(255, 174, 0), canvas.colorAt(chart, 1, 95));
        assertEquals(Color.GREEN, canvas.colorAt(chart, 2, 70));
    }

    /** Remembers the colour of each circle drawn, by its centre. */
    private static class CircleCanvas extends Canvas {
        private final Map<String, Integer> circles = new HashMap<>();

        CircleCanvas() {
            super(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.put(Math.round(cx) + "," + Math.round(cy), paint.getColor());
            super.drawCircle(cx, cy, radius, paint);
        }

        int colorAt(BloodChart chart, int x, float y) {
            float[] p = {x, y};
            chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(p);
            Integer c = circles.get(Math.round(p[0]) + "," + Math.round(p[1]));
            return c == null ? 0 : c;
        }
    }
}
