/*
 * Binds HttpBaseResponse's type argument to AddSsSportData, whose only state is one string id,
 * sportdataid, which is null until setSportdataid is called.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddSsSportDataResponse extends HttpBaseResponse<AddSsSportDataResponse.AddSsSportData> {
    public static class AddSsSportData {
        private String sportdataid;

        public String getSportdataid() {
            return sportdataid;
        }

        public void setSportdataid(String sportdataid) {
            this.sportdataid = sportdataid;
        }
    }
}
