/*
 * Binds HttpBaseResponse's type argument to AddSsCholData, whose only state is one string id
 * exposed through getCholdataid and setCholdataid.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddSsCholDataResponse extends HttpBaseResponse<AddSsCholDataResponse.AddSsCholData> {
    public static class AddSsCholData{
        private String choldataid;

        public String getCholdataid() {
            return choldataid;
        }

        public void setCholdataid(String choldataid) {
            this.choldataid = choldataid;
        }
    }
}
