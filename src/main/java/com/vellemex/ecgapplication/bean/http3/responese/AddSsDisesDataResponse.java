/*
 * Binds HttpBaseResponse's type argument to AddSsDisesData, whose only state is one string id,
 * disedataid, which is null until setDisedataid is called.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddSsDisesDataResponse extends HttpBaseResponse<AddSsDisesDataResponse.AddSsDisesData> {
    public static class AddSsDisesData{
        private String disedataid;

        public String getDisedataid() {
            return disedataid;
        }

        public void setDisedataid(String disedataid) {
            this.disedataid = disedataid;
        }
    }
}
