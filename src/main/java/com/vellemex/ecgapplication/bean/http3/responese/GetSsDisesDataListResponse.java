/*
 * Binds HttpBaseResponse's type argument to a list of SsDisesData records, which form a
 * three-level tree. Each record carries ids and a timestamp plus a list of SsdiseinfosEntity
 * entries. Each entry carries a code, a time string, three flags and a list of DisedrugsEntity
 * items, and each item is a pair of drug name and usage strings. For example, a record with two
 * entries whose first lists one drug gives getSsdiseinfos().size() == 2 and
 * getSsdiseinfos().get(0).getDisedrugs().size() == 1.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import java.util.List;

public class GetSsDisesDataListResponse extends HttpBaseResponse<List<GetSsDisesDataListResponse.SsDisesData>> {
    public static class SsDisesData {

        private String disedataid;
        private String userid;
        private String ssid;
        private String timestamp;
        /**
         * Null until setSsdiseinfos runs, so callers walking the tree should check each list level
         * for null before iterating.
         */
        private List<SsdiseinfosEntity> ssdiseinfos;

        public String getDisedataid() {
            return disedataid;
        }

        public void setDisedataid(String disedataid) {
            this.disedataid = disedataid;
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

        public List<SsdiseinfosEntity> getSsdiseinfos() {
            return ssdiseinfos;
        }

        public void setSsdiseinfos(List<SsdiseinfosEntity> ssdiseinfos) {
            this.ssdiseinfos = ssdiseinfos;
        }

        /**
         * This is a static nested class, so it can be built without an SsDisesData instance, as in
         * new GetSsDisesDataListResponse.SsDisesData.SsdiseinfosEntity().
         */
        public static class SsdiseinfosEntity {

            private String disecode;
            /**
             * disetime is a plain string, and this class neither parses nor validates it.
             */
            private String disetime;
            /**
             * The three flags are primitive booleans and read false until their setters store
             * true.
             */
            private boolean medsflag;
            private boolean inheritflag;
            private boolean parentalillflag;
            /**
             * May be null or empty; each DisedrugsEntity in it holds two plain strings and has no
             * reference back to this entry.
             */
            private List<DisedrugsEntity> disedrugs;

            public String getDisecode() {
                return disecode;
            }

            public void setDisecode(String disecode) {
                this.disecode = disecode;
            }

            public String getDisetime() {
                return disetime;
            }

            public void setDisetime(String disetime) {
                this.disetime = disetime;
            }

            public boolean isMedsflag() {
                return medsflag;
            }

            public void setMedsflag(boolean medsflag) {
                this.medsflag = medsflag;
            }

            public boolean isInheritflag() {
                return inheritflag;
            }

            public void setInheritflag(boolean inheritflag) {
                this.inheritflag = inheritflag;
            }

            public boolean isParentalillflag() {
                return parentalillflag;
            }

            public void setParentalillflag(boolean parentalillflag) {
                this.parentalillflag = parentalillflag;
            }

            public List<DisedrugsEntity> getDisedrugs() {
                return disedrugs;
            }

            public void setDisedrugs(List<DisedrugsEntity> disedrugs) {
                this.disedrugs = disedrugs;
            }

            /**
             * Leaf of the tree: it holds only drugname and drugusage, both strings that are null
             * until set.
             */
            public static class DisedrugsEntity {

                private String drugname;
                private String drugusage;

                public String getDrugname() {
                    return drugname;
                }

                public void setDrugname(String drugname) {
                    this.drugname = drugname;
                }

                public String getDrugusage() {
                    return drugusage;
                }

                public void setDrugusage(String drugusage) {
                    this.drugusage = drugusage;
                }
            }
        }
    }
}
