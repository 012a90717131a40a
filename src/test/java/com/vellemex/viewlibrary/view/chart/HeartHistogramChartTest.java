package com.vellemex.viewlibrary.view.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.vellemex.ecgapplication.bean.FrequencyValueBean;
import com.vellemex.ecgapplication.utils.ChartDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's heart-rate histogram as HeartSetting builds it: ChartDataUtil fills the missing
 * rates with 0 and splits the bins into slow / normal / fast bar sets on one x axis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartHistogramChartTest {

    @Test
    public void histogramBinsLandInTheirBandAndPlace() {
        List<FrequencyValueBean> hist = new ArrayList<>();
        String[][] bins = {{"60", "7"}, {"55", "2"}, {"101", "1"}, {"58", "3"}, {"99", "4"}};
        for (String[] b : bins) {
            FrequencyValueBean bean = new FrequencyValueBean();
            bean.setValue(b[0]);
            bean.setFrequency(b[1]);
            hist.add(bean);
        }
        List<FrequencyValueBean> values = ChartDataUtil.getFrequencyValues(55, 105, 1, hist);
        BarData data = ChartDataUtil.getBarData(values, new String[]{"slow", "normal", "fast"},
                new int[]{59, 100, 200}, new int[]{Color.rgb(255, 174, 0), Color.GREEN, Color.RED});

        CustomBarChart card = new CustomBarChart(RuntimeEnvironment.getApplication());
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1000, 800);
        card.setXYAxisStyle(105 - 55, 0, 10, 10, 0, 2);
        card.notifyDataSetChanged(data);

        BarChart chart = card.getChart();
        BarData shown = chart.getBarData();
        assertEquals(51, shown.getXValCount());
        assertEquals("55", shown.getXVals().get(0));
        assertEquals(3, shown.getDataSetCount());
        IBarDataSet slow = shown.getDataSetByIndex(0);
        IBarDataSet normal = shown.getDataSetByIndex(1);
        IBarDataSet fast = shown.getDataSetByIndex(2);
        assertEquals(5, slow.getEntryCount());
        assertEquals(41, normal.getEntryCount());
        assertEquals(5, fast.getEntryCount());
        assertEquals(3f, slow.getEntryForXIndex(3).getVal(), 0f);
        assertEquals(0f, slow.getEntryForXIndex(4).getVal(), 0f);
        assertEquals(7f, normal.getEntryForXIndex(5).getVal(), 0f);
        assertEquals(4f, normal.getEntryForXIndex(44).getVal(), 0f);
        assertEquals(1f, fast.getEntryForXIndex(46).getVal(), 0f);
        assertEquals(Color.GREEN, normal.getColor());
        assertEquals(7f, shown.getYMax(), 0f);
        // the y axis keeps the bounds the card set
        assertEquals(0f, chart.getAxisLeft().getAxisMinimum(), 0f);
        assertEquals(10f, chart.getAxisLeft().getAxisMaximum(), 0f);
        card.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
    }
}
