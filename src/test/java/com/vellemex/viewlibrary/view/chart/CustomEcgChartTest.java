package com.vellemex.viewlibrary.view.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.rentara.charting.charts.CustomLegendECGChart;
import com.rentara.charting.data.ECGEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's ECG trend card: with more records than fit, it opens on the newest ten
 * (notifyDataSetChanged moves to the last entry before it fixes the window at ten positions).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomEcgChartTest {

    @Test
    public void opensOnTheNewestTenRecords() {
        CustomEcgChart card = new CustomEcgChart(RuntimeEnvironment.getApplication());
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1000, 800);

        List<String> x = new ArrayList<>();
        List<Entry> y = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            x.add(String.valueOf(i));
            ECGEntry e = new ECGEntry(60 + i, i);
            e.setHighlight(true);
            y.add(e);
        }
        card.notifyDataSetChanged(x, y);

        CustomLegendECGChart chart = card.getChart();
        assertEquals(30, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals(-10f, chart.getAxisLeft().getAxisMinimum(), 0f);
        assertEquals(200f, chart.getAxisLeft().getAxisMaximum(), 0f);
        assertEquals(29, chart.getHighestVisibleXIndex());
        assertEquals(20f, chart.getLowestVisibleXIndex(), 1f);
        card.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
    }
}
