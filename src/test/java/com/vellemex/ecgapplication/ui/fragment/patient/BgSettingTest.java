package com.vellemex.ecgapplication.ui.fragment.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.github.mikephil.charting.data.LineData;
import com.rentara.charting.data.ECGEntry;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.viewlibrary.view.chart.CustomBgChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dashboard's glucose card: stored readings of the chosen test person become points in time
 * order, clamped to 0..10, green inside the normal band of their kind (fasting 3.9-6.1) and orange
 * outside.
 */
@RunWith(RobolectricTestRunner.class)
public class BgSettingTest {

    @Test
    public void storedReadingsBecomeColouredPoints() {
        String url = "/api/v2/user/get_ss_bg_data_list";
        DataManager db = DataManager.getInstance();
        add(db, url, "2024-03-02 08:00:00", "7.2", 100);
        add(db, url, "2024-03-01 08:00:00", "5.0", 100);
        add(db, url, "2024-03-03 12:00:00", "12.5", 200);
        add(db, url, "2024-03-04 12:00:00", "HI/LO", 200);

        CustomBgChart card = new CustomBgChart(RuntimeEnvironment.getApplication());
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1000, 800);
        SsProfileBean profile = new SsProfileBean();
        profile.setSsid("ss1");
        BgSetting setting = new BgSetting(card, profile);
        setting.initBgChart();

        LineData data = setting.updateData();
        setting.notifyDataSetChanged(data);

        LineData shown = card.getChart().getLineData();
        assertEquals(3, shown.getDataSetByIndex(0).getEntryCount());
        ECGEntry first = (ECGEntry) shown.getDataSetByIndex(0).getEntryForIndex(0);
        ECGEntry second = (ECGEntry) shown.getDataSetByIndex(0).getEntryForIndex(1);
        ECGEntry third = (ECGEntry) shown.getDataSetByIndex(0).getEntryForIndex(2);
        assertEquals(5.0f, first.getVal(), 0f);
        assertEquals(7.2f, second.getVal(), 0f);
        assertEquals(10f, third.getVal(), 0f);
        assertEquals(0xFF00FF00, first.getHighlightColor());
        assertEquals(0xFFFFAE00, second.getHighlightColor());
        assertTrue(first.isHighlight());
        assertTrue(first.getHighlightDescription().startsWith("03-01 08:00"));
    }

    private void add(DataManager db, String url, String time, String bg, int datatype) {
        String json = "{\"ssid\":\"ss1\",\"timestamp\":\"" + time + "\",\"detecttime\":\"" + time
                + "\",\"bg\":\"" + bg + "\",\"datatype\":" + datatype + "}";
        db.addOne(url, new SSBgData(null, "ss1", "DefaultDB", time, "ss1" + time, json), false, false);
    }
}
