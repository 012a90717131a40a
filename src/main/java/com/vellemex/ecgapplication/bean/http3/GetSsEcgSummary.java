/*
 * Models the ECG statistics response by binding HttpBaseResponse to the nested SsEcgSummary, which
 * carries the total measurement count and duration plus the normal and abnormal counts.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;

/**
 * 获取ECG测量统计信息
 *
 */
public class GetSsEcgSummary extends HttpBaseResponse<GetSsEcgSummary.SsEcgSummary> {


    /**
     * All four figures are Strings and none is computed from another here, so a caller wanting a
     * ratio such as abnormal over total must parse both and guard a zero total, e.g. 3 abnormal of
     * 0 total would divide by zero.
     */
    public static class SsEcgSummary {
        /**
         * ECG总次数
         */
        private String ecgtotalcnt;

        /**
         * ECG总时长
         */
        private String ecgtotaldur;
        /**
         * ECG正常次数
         */
        private String normalcnt;
        /**
         * ECG异常次数
         */
        private String abnormalcnt;

        public String getEcgtotalcnt() {
            return ecgtotalcnt;
        }

        public void setEcgtotalcnt(String ecgtotalcnt) {
            this.ecgtotalcnt = ecgtotalcnt;
        }

        public String getEcgtotaldur() {
            return ecgtotaldur;
        }

        public void setEcgtotaldur(String ecgtotaldur) {
            this.ecgtotaldur = ecgtotaldur;
        }

        public String getNormalcnt() {
            return normalcnt;
        }

        public void setNormalcnt(String normalcnt) {
            this.normalcnt = normalcnt;
        }

        public String getAbnormalcnt() {
            return abnormalcnt;
        }

        public void setAbnormalcnt(String abnormalcnt) {
            this.abnormalcnt = abnormalcnt;
        }
    }

}
