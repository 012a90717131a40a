/*
 * Carries the measured values for one ECG event segment, such as heart rate statistics, stress and
 * mood indices, nervous system indices, interval values and a premature beat count. Almost every
 * metric is stored as a String, so nothing here parses, range-checks or converts units; that is
 * left to whoever fills or reads the object. It implements Serializable so a filled result can be
 * passed on as a whole.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

import java.io.Serializable;

/**
 * Title: EcgvalEntity
 */

public class EcgvalEntity implements Serializable {

    /**
     * Fixed serialization id; changing it breaks deserialization of EcgvalEntity instances that
     * were serialized before the change.
     */
    private static final long serialVersionUID = -7032142121629278320L;
    /**
     * Primitive boolean, so a new instance reads false until setSuspectedflag(true) is called;
     * "not set" and "not suspected" cannot be told apart.
     */
    private boolean suspectedflag;//是否怀疑Flag数据有效性
    /**
     * A string field that was never set returns null, and an empty string is kept as given; no
     * numeric form is checked here.
     */
    private String hrv;//HRV					string					心率变异
    private String hrmean;  //HRMean				string					ECG信号数据对应事件段的平均心率
    private String hrmax;//HRMax				string					ECG事件段信号数据对应的心率最大值
    private String hrmin;//HRMin				string					ECG事件段信号数据对应的心率最小值
    private String pressure;//压力指数				string					ECG事件段信号数据对应的压力指数
    private String heartage;//心率年龄				string					ECG事件段信号数据对应的心率年龄
    private String mood;//情绪指数				string					ECG事件段信号数据对应的情绪指数
    private String sns;//交感神经指数			string					ECG事件段信号数据对应的交感神经指数
    private String pns;//副交感神经指数		string					ECG事件段信号数据对应的副交感神经指数
    private String breath;//String		呼吸值
    private String pr;//PR间隔
    private String qrs;//QRS值
    private String qt;//QT间隔
    private String qtc;//QTC间隔
    /**
     * The only int field besides the flag, so it defaults to 0 rather than null when the version
     * is never set.
     */
    private int ecgsdkver;//ECG版本号
    private String  heartprintdeepid;//心印ID
    private String pbcnt;//早搏个数
    /**
     * Declared before the other accessors but otherwise an ordinary getter; field order has no
     * effect on behaviour.
     */
    public String getPbcnt() {
        return pbcnt;
    }

    public void setPbcnt(String pbcnt) {
        this.pbcnt = pbcnt;
    }

    /**
     * Uses the is prefix that JavaBean naming gives boolean getters, so the exposed property name
     * is suspectedflag.
     */
    public boolean isSuspectedflag() {
        return suspectedflag;
    }



    public void setSuspectedflag(boolean suspectedflag) {
        this.suspectedflag = suspectedflag;
    }

    public String getHrv() {
        return hrv;
    }

    public void setHrv(String hrv) {
        this.hrv = hrv;
    }

    public String getHrmean() {
        return hrmean;
    }

    public void setHrmean(String hrmean) {
        this.hrmean = hrmean;
    }

    public String getHrmax() {
        return hrmax;
    }

    public void setHrmax(String hrmax) {
        this.hrmax = hrmax;
    }

    public String getHrmin() {
        return hrmin;
    }

    public void setHrmin(String hrmin) {
        this.hrmin = hrmin;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHeartage() {
        return heartage;
    }

    public void setHeartage(String heartage) {
        this.heartage = heartage;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getSns() {
        return sns;
    }

    public void setSns(String sns) {
        this.sns = sns;
    }

    public String getPns() {
        return pns;
    }

    public void setPns(String pns) {
        this.pns = pns;
    }

    public String getBreath() {
        return breath;
    }

    public void setBreath(String breath) {
        this.breath = breath;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getQrs() {
        return qrs;
    }

    public void setQrs(String qrs) {
        this.qrs = qrs;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getQtc() {
        return qtc;
    }

    public void setQtc(String qtc) {
        this.qtc = qtc;
    }

    public int getEcgsdkver() {
        return ecgsdkver;
    }

    public void setEcgsdkver(int ecgsdkver) {
        this.ecgsdkver = ecgsdkver;
    }

    public String getHeartprintdeepid() {
        return heartprintdeepid;
    }

    public void setHeartprintdeepid(String heartprintdeepid) {
        this.heartprintdeepid = heartprintdeepid;
    }


}
