/*
 * Models the ECG trend response, binding HttpBaseResponse to a List of SsEcgTrend so one response
 * carries several points, each with a record id, pressure, HRV and heart-rate averages and a
 * detection time.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;

import java.util.List;

/**
 * 获取ECG参数趋势
 *
 */
public class GetSsEcgTrend extends HttpBaseResponse<List<GetSsEcgTrend.SsEcgTrend>> {

    public static class SsEcgTrend {
        /**
         * ECG数据ID
         */
        private String ecgdataid;
        /**
         * 血压值
         */
        private String pressure;
        /**
         * HRV平均值
         */
        private String hrv;
        /**
         * 心率平均值
         */
        private String hrmean;
        /**
         * 检测时间
         */
        private long detecttime;


        public String getEcgdataid() {
            return ecgdataid;
        }

        public void setEcgdataid(String ecgdataid) {
            this.ecgdataid = ecgdataid;
        }

        /**
         * Measurements stay as text; parse before numeric use.
         */
        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getHrv() {
            return hrv;
        }

        public void setHrv(String hrv) {
            this.hrv = hrv;
        }

        public String getHrmean() {
            return hrmean;
        }

        public void setHrmean(String hrmean) {
            this.hrmean = hrmean;
        }

        /**
         * Unlike the String detecttime of EcgDataBean, this is a primitive long, so a missing
         * value reads as 0 rather than null and callers cannot tell absent from zero.
         */
        public long getDetecttime() {
            return detecttime;
        }

        public void setDetecttime(long detecttime) {
            this.detecttime = detecttime;
        }
    }

}
