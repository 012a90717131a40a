/*
 * Request parameters for changing chronic-disease data: the outer bean carries the disease-record
 * id, user, SSID and timestamp plus a list of SsDiseInfoEntity, each holding a disease code, onset
 * time, three yes/no flags and a list of DisedrugsEntity with drug name and usage. The nesting
 * matches the key shape in the class comment. Every member is a plain getter or setter with no
 * checks, so empty or null lists pass through as given.
 */
package com.vellemex.ecgapplication.bean.http3;

import java.util.List;

/**
 * 更改慢病数据
 * 参数
 *
 */
public class SsDisesDataBean {


    /**
     * ssdiseinfos : [{"disecode":"慢病code","disetime":"发病时间","medsflag":"是否服药标识","inheritflag":"是否有遗传病史","parentalillflag":"是否有亲属患病史","disedrugs":[{"drugname":"药物名称","drugusage":"用药方法"}]}]
     * disesid : 慢病ID
     * userid : 用户ID
     * ssid : SSID
     * timestamp : 当前时间
     */

    private List<SsDiseInfoEntity> ssdiseinfos;
    private String disesid;
    private String userid;
    private String ssid;
    private String timestamp;

    public List<SsDiseInfoEntity> getSsdiseinfos() {
        return ssdiseinfos;
    }

    public void setSsdiseinfos(List<SsDiseInfoEntity> ssdiseinfos) {
        this.ssdiseinfos = ssdiseinfos;
    }

    public String getDisesid() {
        return disesid;
    }

    public void setDisesid(String disesid) {
        this.disesid = disesid;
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

    /**
     * Static nested, so it can be created without an outer SsDisesDataBean instance; each entry
     * describes one disease.
     */
    public static class SsDiseInfoEntity {
        /**
         * disecode : 慢病code
         * disetime : 发病时间
         * medsflag : 是否服药标识
         * inheritflag : 是否有遗传病史
         * parentalillflag : 是否有亲属患病史
         * disedrugs : [{"drugname":"药物名称","drugusage":"用药方法"}]
         */

        private String disecode;
        private String disetime;
        /**
         * The three flags are primitive booleans, so an entry whose flags were never set reports
         * false, indistinguishable from an explicit no.
         */
        private boolean medsflag;
        private boolean inheritflag;
        private boolean parentalillflag;
        /**
         * Holds DisedrugsEntity items, the sibling nested class below, rather than a type inside
         * SsDiseInfoEntity; the setter keeps the given list reference.
         */
        private List<DisedrugsEntity> disedrugs;

        public List<DisedrugsEntity> getDisedrugs() {
            return disedrugs;
        }

        public void setDisedrugs(List<DisedrugsEntity> disedrugs) {
            this.disedrugs = disedrugs;
        }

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


    }

    /**
     * Declared at the outer level beside SsDiseInfoEntity, so it is referenced as
     * SsDisesDataBean.DisedrugsEntity; each item pairs a drug name with its usage text.
     */
    public static class DisedrugsEntity {
        /**
         * drugname : 药物名称
         * drugusage : 用药方法
         */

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
