/*
 * Binds HttpBaseResponse's type argument to a list of SportData records. Each record holds ids,
 * two time strings, the string fields steps, mileage and cal, a recordmode string, and three
 * nested objects of the imported GpsdataEntity, EnvdataEntity and DetectDevEntity types. Every
 * field is reached through a plain getter and setter, with no logic between them.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

import java.util.List;

public class GetSportDataListResponse extends HttpBaseResponse<List<GetSportDataListResponse.SportData>> {
    public class SportData {

        private String sportdataid;
        private String userid;
        private String ssid;
        /**
         * timestamp and detecttime are kept as strings, and this class does no parsing or format
         * checking on them.
         */
        private String timestamp;
        private String detecttime;
        /**
         * steps, mileage and cal are strings, not numbers, so any arithmetic needs a parse first;
         * Integer.parseInt(getSteps()) throws NumberFormatException when the value is null, empty
         * or not an integer.
         */
        private String steps;
        private String mileage;
        private String cal;
        /**
         * recordmode is stored as a free string, and this class defines no set of allowed values
         * for it.
         */
        private String recordmode;
        /**
         * The three nested objects are null until their setters run, so check each one before
         * reading into it.
         */
        private GpsdataEntity gpsdata;
        private EnvdataEntity envdata;
        private DetectDevEntity detectdev;

        public GpsdataEntity getGpsdata() {
            return gpsdata;
        }

        public void setGpsdata(GpsdataEntity gpsdata) {
            this.gpsdata = gpsdata;
        }

        public EnvdataEntity getEnvdata() {
            return envdata;
        }

        public void setEnvdata(EnvdataEntity envdata) {
            this.envdata = envdata;
        }

        public DetectDevEntity getDetectdev() {
            return detectdev;
        }

        public void setDetectdev(DetectDevEntity detectdev) {
            this.detectdev = detectdev;
        }

        public String getSportdataid() {
            return sportdataid;
        }

        public void setSportdataid(String sportdataid) {
            this.sportdataid = sportdataid;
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

        public String getDetecttime() {
            return detecttime;
        }

        public void setDetecttime(String detecttime) {
            this.detecttime = detecttime;
        }

        public String getSteps() {
            return steps;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getCal() {
            return cal;
        }

        public void setCal(String cal) {
            this.cal = cal;
        }

        public String getRecordmode() {
            return recordmode;
        }

        public void setRecordmode(String recordmode) {
            this.recordmode = recordmode;
        }

    }
}
