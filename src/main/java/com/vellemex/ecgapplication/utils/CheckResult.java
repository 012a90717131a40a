/*
 * Rates an ECG record and sorts its report figures into normal and abnormal readings. checkResults
 * reads the suspected flag of a parsed EcgDataBean, which for an EcgData is parsed from its JSON
 * text through GsonUtil. The flag picks ALERT or HEALTHY. checkException then takes a ResulType
 * with an ECGReport and builds two localized label→value maps, chosen by fixed thresholds.
 */
package com.vellemex.ecgapplication.utils;

import android.content.res.Resources;

import com.google.gson.internal.LinkedTreeMap;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.ECGReport;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.bean.http3.bean.EcgsympEntity;
import com.vellemex.ecgapplication.data.greendb3.EcgData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 判断心电监测结果
 */

public class CheckResult {

    /**
     * 根据EcgData返回心电监测结果
     * @param data
     * @return
     */
    public static ResulType checkResults(EcgData data) {
        // A null record gives null. Neither overload ever returns SERIOUS; that case only arises
        // when checkException is given it directly.
        if (null == data)
            return null;
        String formatecgdata = data.getData();
        // 判断是否结果不正常：
        EcgDataBean ecgDataBean = GsonUtil.buildGsonI().fromJson(formatecgdata, EcgDataBean.class);
        if (ecgDataBean.getEcgval().isSuspectedflag()) {
            return ResulType.ALERT;
        } else {
            return ResulType.HEALTHY;
        }

    }


    /**
     * 根据EcgDataBean返回心电监测结果
     * @param ecgDataBean
     * @return
     */
    public static ResulType checkResults(EcgDataBean ecgDataBean) {
        if (null == ecgDataBean)
            return null;
        // 判断是否结果不正常：
        if (ecgDataBean.getEcgval().isSuspectedflag()) {
            return ResulType.ALERT;
        } else {
            return ResulType.HEALTHY;
        }

    }

    /**
     * Returns the first entity whose symptype equals symptve, or a new empty entity when none
     * matches, so callers never get null. Every element must have a non-null symptype.
     */
    private static EcgsympEntity getsyme(List<EcgsympEntity> list, String symptve) {
        for (EcgsympEntity ecg : list) {
            if (ecg.getSymptype().equals(symptve))
                return ecg;
        }
        return new EcgsympEntity();
    }

    /**
     * 获取心电监测结果所对应的异常或者正常指标
     * @param resulType
     * @param ecgReport
     * @return
     */
    public static List<Map<String, String>> checkException(Resources res, ResulType resulType, ECGReport ecgReport,
                                                           Resources resunit) {
        // Missing report fields default to "0". Premature beats, max rate and average HR go
        // through Integer.parseInt, so a non-integer string throws NumberFormatException.
        String maxRate = "0";
        String minRate = "0";
        String prematureBeat = "0";
        String pressure = "0";
        String invalid = "0";
        String averageHR = "0";
        maxRate = ecgReport.getMaxHeartRate() == null ? "0" : ecgReport.getMaxHeartRate();

        minRate = ecgReport.getMinHeartRate() == null ? "0" : ecgReport.getMinHeartRate();

        prematureBeat = ecgReport.getPrematureBeat() == null ? "0" : ecgReport.getPrematureBeat();
        pressure = ecgReport.getPressure() == null ? "0" : ecgReport.getPressure();
        invalid = ecgReport.getInvalid() == null ? "0" : ecgReport.getInvalid();
        averageHR = ecgReport.getAverageHR() == null ? "0" : ecgReport.getAverageHR();

        int prematureBeatInt = Integer.parseInt(prematureBeat);
        Integer.parseInt(maxRate);
        float pressureInt = 0;
        // Pressure may be fractional: the int parse is tried first, and the float parse is the
        // fallback.
        try {
            pressureInt = Integer.parseInt(pressure);
        } catch (Exception e) {
            pressureInt = Float.parseFloat(pressure);
        }

        int averageHRInt = Integer.parseInt(averageHR);
        List<Map<String, String>> keyValue = new ArrayList();
        // LinkedTreeMap keeps insertion order, so rows appear in the order they are put in.
        Map<String, String> alertKeyValue = new LinkedTreeMap<>();
        Map<String, String> normalkeyvalue = new LinkedTreeMap<>();
        switch (resulType) {
            case HEALTHY:
                break;
            case ALERT:
                // For ALERT, premature beats of 1–5 and an average HR strictly between 50 and 60,
                // or between 100 and 140, are flagged. Example: average "55" goes to the alert map
                // as "55" plus the per-minute unit.
                if (prematureBeatInt > 0 && prematureBeatInt < 6) {// 早搏1-5
                    alertKeyValue.put(res.getString(R.string.string_premature_count), prematureBeatInt + res
                            .getString(R.string.string_times));// 次数
                }
                if ((averageHRInt < 60 && averageHRInt > 50) || (averageHRInt < 140 && averageHRInt > 100)) {// 平均心率
                    // 50-60 或 100-140
                    alertKeyValue.put(res.getString(R.string.string_average_heart_rate), averageHR + resunit
                            .getString(R.string.string_times_min));
                }
                break;
            case SERIOUS:
                // For SERIOUS, premature beats ≥ 6 and an average HR above 140 or below 50 are
                // flagged. An average of exactly 50 or 140 lands in neither map under any type.
                if (prematureBeatInt >= 6) {// 早搏大于5
                    alertKeyValue.put(res.getString(R.string.string_premature_count), prematureBeat + res
                            .getString(R.string.string_times));
                }
                if (averageHRInt > 140 || averageHRInt < 50) {// 平均心率 >140 或 <50
                    alertKeyValue.put(res.getString(R.string.string_average_heart_rate), averageHR + resunit
                            .getString(R.string.string_times_min));
                }
                break;

            default:
                break;
        }

        if (prematureBeatInt == 0) {
            normalkeyvalue.put(res.getString(R.string.string_premature_count), prematureBeatInt + "");
        }
        // Pressure is split at 66 whatever the result type. It shows the original string, so
        // "65.5" stays "65.5".
        if (pressureInt < 66) {
            normalkeyvalue.put(res.getString(R.string.string_pressure_exponent), "" + pressure);
        } else {
            alertKeyValue.put(res.getString(R.string.string_pressure_exponent), pressure);
        }
        // Max and min rates are always listed as normal, with no range check.
        normalkeyvalue.put(res.getString(R.string.string_max_rate), maxRate);
        normalkeyvalue.put(res.getString(R.string.string_min_rate), minRate);
        if (averageHRInt >= 60 && averageHRInt <= 100) {
            normalkeyvalue.put(res.getString(R.string.string_average_heart_rate), averageHR + resunit
                    .getString(R.string.string_times_min));
        }
        // The result always has two maps: index 0 holds the normal rows and index 1 the abnormal
        // ones; either may be empty.
        keyValue.add(normalkeyvalue);
        keyValue.add(alertKeyValue);

        return keyValue;
    }
}
