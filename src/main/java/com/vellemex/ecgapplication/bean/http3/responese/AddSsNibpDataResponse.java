/*
 * Binds HttpBaseResponse's type argument to AddSsNibpData, a holder for one string id that is read
 * and written through getNibpdataid and setNibpdataid.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddSsNibpDataResponse extends HttpBaseResponse<AddSsNibpDataResponse.AddSsNibpData> {
    public static class AddSsNibpData {
        private String nibpdataid;

        public String getNibpdataid() {
            return nibpdataid;
        }

        public void setNibpdataid(String nibpdataid) {
            this.nibpdataid = nibpdataid;
        }
    }
}
