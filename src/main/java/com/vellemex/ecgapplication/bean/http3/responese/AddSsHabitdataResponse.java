/*
 * Binds HttpBaseResponse's type argument to AddSsHabitdata, whose only state is one string id,
 * habitdataid, which is null until setHabitdataid is called.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class AddSsHabitdataResponse extends HttpBaseResponse<AddSsHabitdataResponse.AddSsHabitdata> {
    public static class AddSsHabitdata{
        private String habitdataid;

        public String getHabitdataid() {
            return habitdataid;
        }

        public void setHabitdataid(String habitdataid) {
            this.habitdataid = habitdataid;
        }
    }
}
