/*
 * Binds HttpBaseResponse's type argument to a list of GetSsHabitData records, each holding ids, a
 * timestamp string and a list of habit strings.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import java.util.List;

public class GetSsHabitDataListResponse extends HttpBaseResponse<List<GetSsHabitDataListResponse.GetSsHabitData>> {

    /**
     * A static nested record type with only accessors, so instances carry no logic and need no
     * outer object.
     */
    public static class GetSsHabitData {

        private String habitdataid;
        private String userid;
        private String ssid;
        private String timestamp;
        /**
         * A list of plain strings rather than objects; it is null until setSshabit is called, so
         * check it before iterating or reading its size.
         */
        private List<String> sshabit;

        public String getHabitdataid() {
            return habitdataid;
        }

        public void setHabitdataid(String habitdataid) {
            this.habitdataid = habitdataid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<String> getSshabit() {
            return sshabit;
        }

        public void setSshabit(List<String> sshabit) {
            this.sshabit = sshabit;
        }
    }
}
