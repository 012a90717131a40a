/*
 * Declares AddSsSpo2hData, a holder for one string id under the property spo2hdataid, nested in a
 * response class that extends HttpBaseResponse.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddSsSpo2hDataResponse extends HttpBaseResponse {
    public static class AddSsSpo2hData{
        private String spo2hdataid;

        public String getSpo2hdataid() {
            return spo2hdataid;
        }

        public void setSpo2hdataid(String spo2hdataid) {
            this.spo2hdataid = spo2hdataid;
        }
    }
}
