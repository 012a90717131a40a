/*
 * Turns lists of frequency/value beans into MPAndroidChart bar data. Each bar's height is the
 * parsed frequency and its x label is the value cut to an int. The single-set overload puts every
 * item in one data set. The multi-segment overload splits the items, in list order, into coloured
 * data sets by value limits. getFrequencyValues sorts the list by value and fills gaps on a fixed
 * step, so its result can be passed to either builder as an evenly spaced axis.
 */
package com.vellemex.ecgapplication.utils;

import android.text.TextUtils;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.vellemex.ecgapplication.bean.FrequencyValueBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 图表处理帮助类
 */
public class ChartDataUtil {

    public ChartDataUtil() {
    }


    /**
     * 还原直方图的数据
     * @param datas    数据
     * @param label    数据集名称
     * @return
     */
    public static com.github.mikephil.charting.data.BarData getBarData(List<FrequencyValueBean> datas, String label) {
        // yVals and xVals grow in step, so the entry at position i is drawn over label i.
        ArrayList<BarEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        float frquency;
        float value;
        int colornum = 0;
        for (int i = 0; i < datas.size(); i++) {
            FrequencyValueBean frequencyValueBean = datas.get(i);
            String frequencyStr = frequencyValueBean.getFrequency();
            String valueStr = frequencyValueBean.getValue();
            frquency = TextUtils.isEmpty(frequencyStr) ? 0 : Float.parseFloat(frequencyStr);
            value = TextUtils.isEmpty(valueStr) ? 0 : Float.parseFloat(valueStr);
            // The old BarEntry(val, xIndex) form: the frequency (cut to an int) is the bar height,
            // and the running counter is its x slot.
            BarEntry barEntry = new BarEntry((int) frquency, colornum++);
            String v = (int) value + "";
            xVals.add(v);
            yVals.add(barEntry);
        }
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        BarDataSet barDataSet = new BarDataSet(yVals, label);
        barDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
        barDataSet.setDrawValues(false);
        dataSets.add(barDataSet);
        // BarData pairs the label list with the data sets by index; the value formatter below only
        // matters if value drawing is turned back on.
        com.github.mikephil.charting.data.BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(entry.getVal());
            }
        });
        return data;
    }

    /**
     * 还原多段直方图
     *
     * @param datas     数据源
     * @param strLabels 每条数据的名称
     * @param min_limit 每段数据的值上限
     * @param colors    颜色
     * @return
     */
    public static BarData getBarData(List<FrequencyValueBean> datas, String[] strLabels, int[] min_limit, int[] colors) {
        // An empty list yields null rather than an empty chart, so callers must check for it.
        if (datas.isEmpty()) return null;
        List<IBarDataSet> multiBarDataSets = new ArrayList<>();
        int index;
        ArrayList<String> xValues = new ArrayList<>();
        int xValuelength = 0;
        float frequency, value;
        for (int b = 0; b < min_limit.length; b++) {
            String label = strLabels[b];
            int[] color = new int[1];
            color[0] = colors[b];
            ArrayList<BarEntry> yVals = new ArrayList<>();
            // Only the last segment takes its limit from the last item's value, so that segment
            // reaches the end of the data. That value must be an integer string, because
            // Integer.parseInt throws on anything else, including an empty value. strLabels and
            // colors need at least min_limit.length entries.
            int h = Integer.parseInt(datas.get(datas.size() - 1).getValue());
            if (b != min_limit.length - 1) {
                h = min_limit[b];
            }
            // 每段至少取一个数据，直到值达到上限或数据用完
            if (xValuelength < datas.size()) do {
                // A segment that starts after the data has run out stays empty; the do-while
                // only runs while items remain.
                FrequencyValueBean barData = datas.get(xValuelength);
                String frequencyStr = barData.getFrequency();
                String valueStr = barData.getValue();
                frequency = TextUtils.isEmpty(frequencyStr) ? 0 : Float.parseFloat(frequencyStr);
                value = TextUtils.isEmpty(valueStr) ? 0 : Float.parseFloat(valueStr);
                // The item's value decides whether the segment goes on. An item whose value
                // reaches the limit is still kept and closes the segment. With values 10, 20, 30,
                // 40 and min_limit {20, 0}, segment 0 takes 10 and 20, and segment 1 takes 30 and
                // 40.
                index = (int) value;
                xValues.add(index + "");
                // The x index is the global position, not the position within the segment, so all
                // segments share one label axis without overlapping.
                yVals.add(new BarEntry((int) frequency, xValuelength));
                ++xValuelength; // xValue 的长度
            } while (index < h && xValuelength < datas.size());
            BarDataSet bardataset = new BarDataSet(yVals, label);
            bardataset.setColors(color);
            bardataset.setDrawValues(false);
            multiBarDataSets.add(bardataset);
        }
        // xValues holds one label per item taken across all segments, in the same order as their x
        // indexes.
        BarData data = new BarData(xValues, multiBarDataSets);
        data.setValueTextSize(10f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(entry.getVal());
            }
        });
        return data;
    }

    /**
     * 简单的对图表数据补全取整
     *
     * @param lower     最小值
     * @param upper     最大值
     * @param addressor 取整值的倍数
     * @param datas
     * @return
     */
    public static List getFrequencyValues(int lower, int upper, int addressor, List<FrequencyValueBean> datas) {
        // An empty list returns null instead of an empty list.
        if (datas.size() == 0) {
            return null;
        }
        // The caller's list is sorted in place by numeric value, ascending. Items with empty
        // values go last. Later lookups rely on this order, since indexOf returns the first match.
        Collections.sort(datas, new Comparator<FrequencyValueBean>() {
            @Override
            public int compare(FrequencyValueBean lhs, FrequencyValueBean rhs) {
                // Entries with an empty value sort after all others and are equal among themselves.
                boolean resualt = TextUtils.isEmpty(lhs.getValue()) || TextUtils.isEmpty(rhs.getValue());
                if (resualt)
                    return Boolean.compare(TextUtils.isEmpty(lhs.getValue()), TextUtils.isEmpty(rhs.getValue()));
                else {
                    try {
                        int a = Integer.parseInt(lhs.getValue());
                        int b = Integer.parseInt(rhs.getValue());
                        return a > b ? 1 : a < b ? -1 : 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 1;
                    }
                }

            }
        });
        // allValues runs parallel to the sorted datas, so an index found here selects the same
        // bean in datas. Empty or non-numeric values count as 0.
        List<Integer> allValues = new ArrayList<>();

        for (FrequencyValueBean bean : datas) {
            int v = parseInt(bean.getValue());
            allValues.add(v);
        }

        List<FrequencyValueBean> result = new ArrayList<>();
        // Walks from lower to upper in steps of addressor. It emits the first bean whose value
        // equals the step, or a placeholder with frequency "0". Example: lower 0, upper 20, step
        // 10, and one bean valued "10" gives [placeholder 0, that bean, placeholder 20]. Beans
        // whose value is off the grid are dropped.
        while (lower <= upper) {

            if (allValues.contains(lower)) {
                int position = allValues.indexOf(lower);
                FrequencyValueBean bean = datas.get(position);
                result.add(bean);
            } else {
                FrequencyValueBean bean = new FrequencyValueBean();
                bean.setFrequency("0");
                bean.setValue("" + lower);
                result.add(bean);
            }
            lower += addressor;
        }

        return result;
    }

    /**
     * Lenient parse: null, empty or unparsable text becomes 0 instead of throwing.
     */
    public static int parseInt(String string) {
        if (!TextUtils.isEmpty(string)) {
            try {
                return Integer.parseInt(string);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
