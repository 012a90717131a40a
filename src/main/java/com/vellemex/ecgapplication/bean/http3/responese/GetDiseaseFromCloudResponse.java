/*
 * A standalone bean, not derived from HttpBaseResponse, that carries its own resultcode and
 * resultmsg next to an ssid, two boolean flags, three untyped lists and a fastjson JSONObject
 * named data.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class GetDiseaseFromCloudResponse {
    private String ssid;
    /**
     * Both flags are primitive booleans and read false until their setters store true.
     */
    private boolean suspected_flag;
    private boolean bad_quality;
    /**
     * These are raw Lists, so elements come back as Object and a caller must cast each one; a
     * wrong cast throws ClassCastException at that point.
     */
    private List symp_cn;
    private List symp_code;
    private List idx_code;
    /**
     * A primitive int, so it reads 0 until setResultcode is called.
     */
    private int resultcode;
    private String resultmsg;
    /**
     * Its keys stay untyped, so callers read them through JSONObject accessors such as getString
     * or getIntValue.
     */
    private JSONObject data;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public boolean isSuspected_flag() {
        return suspected_flag;
    }

    public void setSuspectedflag(boolean suspected_flag) {
        this.suspected_flag = suspected_flag;
    }

    public boolean isBad_quality() {
        return bad_quality;
    }

    public void setBad_quality(boolean bad_quality) {
        this.bad_quality = bad_quality;
    }

    public List getSymp_cn() {
        return symp_cn;
    }

    public void setSymp_cn(List symp_cn) {
        this.symp_cn = symp_cn;
    }

    public List getSymp_code() {
        return symp_code;
    }

    public void setSymp_code(List symp_code) {
        this.symp_code = symp_code;
    }

    public List getIdx_code() {
        return idx_code;
    }

    public void setIdx_code(List idx_code) {
        this.idx_code = idx_code;
    }

    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }


}
