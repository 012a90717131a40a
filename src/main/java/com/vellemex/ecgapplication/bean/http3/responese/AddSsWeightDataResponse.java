/*
 * Binds HttpBaseResponse's type argument to AddSsWeightData, a holder for one string id,
 * weightdataid, that is read and written through plain accessors.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddSsWeightDataResponse extends HttpBaseResponse<AddSsWeightDataResponse.AddSsWeightData> {
    public static class AddSsWeightData {
        private String weightdataid;

        public String getWeightdataid() {
            return weightdataid;
        }

        public void setWeightdataid(String weightdataid) {
            this.weightdataid = weightdataid;
        }
    }
}
