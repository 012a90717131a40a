/*
 * Binds HttpBaseResponse's type argument to AddSsBgData, a holder for one string id exposed as the
 * bean property bgdataid.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddSsBgDataResponse extends HttpBaseResponse<AddSsBgDataResponse.AddSsBgData> {
    public static class AddSsBgData {
        private String bgdataid;

        public String getBgdataid() {
            return bgdataid;
        }

        public void setBgdataid(String bgdataid) {
            this.bgdataid = bgdataid;
        }
    }
}
