/*
 * Data record for one sport session. Top-level fields hold the user and session ids, the timestamp
 * and detection time, and the session totals for steps, mileage and calories, plus a record mode.
 * Three nested groups hold the detecting device's identity, a GPS location and environment
 * readings. Every value is stored as a String and nothing is parsed or checked, so callers must
 * convert numbers and interpret formats themselves. The nested objects are held by reference, and
 * getters return that same instance.
 */
package com.vellemex.ecgapplication.bean;

public class SSSportDataBean {

    private String userid;
    private String ssid;
    private String timestamp;
    /**
     * The three nested groups stay null until their setters are called, so callers must check them
     * before reading their fields.
     */
    private detectdev detectdev;
    private gpsdata gpsdata;
    private envdata envdata;
    private String detecttime;
    /**
     * Steps, mileage and calories are strings with no unit or number format enforced; an empty or
     * non-numeric value is stored as is.
     */
    private String steps;
    private String mileage;
    private String cal;
    private String recordmode;

    /**
     * The qualified name refers to the nested class, whose lowercase name is the same as the
     * field's name.
     */
    public SSSportDataBean.detectdev getDetectdev() {
        return detectdev;
    }

    public SSSportDataBean.envdata getEnvdata() {
        return envdata;
    }

    public SSSportDataBean.gpsdata getGpsdata() {
        return gpsdata;
    }


    /**
     * Stores the given object itself, not a copy, so later changes to it show up in this bean; the
     * same holds for the other two nested setters.
     */
    public void setDetectdev(SSSportDataBean.detectdev detectdev) {
        this.detectdev = detectdev;
    }

    public void setEnvdata(SSSportDataBean.envdata envdata) {
        this.envdata = envdata;
    }

    public void setGpsdata(SSSportDataBean.gpsdata gpsdata) {
        this.gpsdata = gpsdata;
    }

    /**
     * Identity of the detecting device: serial, manufacturer id, type, mode and firmware version,
     * all as strings.
     */
    public static class detectdev {

        private String devsn;
        private String devmanuid;
        private String devtype;
        private String devmode;
        private String devfwver;

        public void setDevfwver(String devfwver) {
            this.devfwver = devfwver;
        }

        public String getDevfwver() {
            return devfwver;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getDevmanuid() {
            return devmanuid;
        }

        public void setDevmanuid(String devmanuid) {
            this.devmanuid = devmanuid;
        }

        public String getDevtype() {
            return devtype;
        }

        public void setDevtype(String devtype) {
            this.devtype = devtype;
        }

        public String getDevmode() {
            return devmode;
        }

        public void setDevmode(String devmode) {
            this.devmode = devmode;
        }
    }

    /**
     * Location as city, longitude and latitude strings; the coordinates are not range-checked or
     * converted to numbers.
     */
    public static class gpsdata {

        private String city;
        private String lon;
        private String lat;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }

    /**
     * Environment readings: temperature, humidity, pressure and PM2.5, each kept as a raw string.
     */
    public static class envdata {

        private String temp;
        private String hum;
        private String pa;
        private String pm2_5;

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getHum() {
            return hum;
        }

        public void setHum(String hum) {
            this.hum = hum;
        }

        public String getPa() {
            return pa;
        }

        public void setPa(String pa) {
            this.pa = pa;
        }

        public String getPm2_5() {
            return pm2_5;
        }

        public void setPm2_5(String pm2_5) {
            this.pm2_5 = pm2_5;
        }
    }

    public String getUserid() {
        return userid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTimestamp() {
        return timestamp;
    }


    public String getDetecttime() {
        return detecttime;
    }

    public String getSteps() {
        return steps;
    }

    public String getMileage() {
        return mileage;
    }

    public String getCal() {
        return cal;
    }

    public String getRecordmode() {
        return recordmode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    public void setDetecttime(String detecttime) {
        this.detecttime = detecttime;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public void setRecordmode(String recordmode) {
        this.recordmode = recordmode;
    }

}
