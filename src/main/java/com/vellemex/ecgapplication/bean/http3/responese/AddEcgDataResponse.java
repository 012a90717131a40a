/*
 * Response type that binds HttpBaseResponse's type argument to AddEcgData, which carries one
 * string id under the property ecgdataid.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddEcgDataResponse extends HttpBaseResponse<AddEcgDataResponse.AddEcgData> {
    public static class AddEcgData {
        private String ecgdataid;

        public String getEcgdataid() {
            return ecgdataid;
        }

        public void setEcgdataid(String ecgdataid) {
            this.ecgdataid = ecgdataid;
        }
    }
}
