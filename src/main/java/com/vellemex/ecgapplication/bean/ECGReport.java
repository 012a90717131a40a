/*
 * Holds the results of one ECG measurement as a mutable value object: heart rate figures, heart
 * age, RR interval, stress and nerve readings, mood, breathing rate, harmony, counts of abnormal
 * events, texts for specific findings, the file path, upload state, creation time and duration.
 * Every value except upLoad is a String, so units and number formats are left to the code that
 * writes and reads them; upLoad is a Boolean wrapper and may be null. The four finding setters
 * return this for chaining, while the rest return void. clone() copies every field through the
 * 25-argument constructor, so any new field must be added there too.
 */
package com.vellemex.ecgapplication.bean;

public class ECGReport {
    /**
     * 心率
     */
    private String heartRate;
    /**
     * 心脏年龄
     */
    private String heartAge;
    /**
     * RR间期
     */
    private String RRInterval;
    /**
     * 精神压力
     */
    private String pressure;
    /**
     * 交感神经
     */
    private String SNS;
    /**
     * 副交感神经
     */
    private String PNS;
    /**
     * 情绪
     */
    private String mood;
    /**
     * 呼吸率
     */
    private String breatheRate;
    /**
     * 心率和谐度
     */
    private String harmony;
    /**
     * 异常次数
     */
    private String abnormalTimes;
    /**
     * ECG文件路径
     */
    private String filePath;
    /**
     * 是否上传过
     */
    private Boolean upLoad;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * ECG检测时长
     */
    private String duration;
    /**
     * 最大心率
     */
    private String maxHeartRate;
    /**
     * 最小心率
     */
    private String minHeartRate;
    /**
     * HRV
     */
    private String HRV;
    /**
     * 早搏
     */
    private String prematureBeat;
    /**
     * 平均心率
     */
    private String averageHR;
    /**
     * 无效数据
     */
    private String invalid;
    /**
     * PVC等数据
     */
    private String problem;
    /**
     * 房颤
     */
    private String atrialFibrillation;
    /**
     * 心跳过缓
     */
    private String bradycardia;
    /**
     * 心跳过速
     */
    private String tachycardia;
    /**
     * 心跳不齐
     */
    private String arrhythmia;

    public String getAtrialFibrillation() {
        return atrialFibrillation;
    }

    /**
     * Returns this so calls can chain, e.g.
     * report.setAtrialFibrillation(a).setBradycardia(b).setTachycardia(c).setArrhythmia(d); the
     * void setters elsewhere in the class cannot continue such a chain.
     */
    public ECGReport setAtrialFibrillation(String atrialFibrillation) {
        this.atrialFibrillation = atrialFibrillation;
        return this;
    }

    public String getBradycardia() {
        return bradycardia;
    }

    /**
     * Chainable like the atrial fibrillation setter; the finding is stored as text, not as a flag.
     */
    public ECGReport setBradycardia(String bradycardia) {
        this.bradycardia = bradycardia;
        return this;
    }

    public String getTachycardia() {
        return tachycardia;
    }

    public ECGReport setTachycardia(String tachycardia) {
        this.tachycardia = tachycardia;
        return this;
    }

    public String getArrhythmia() {
        return arrhythmia;
    }

    public ECGReport setArrhythmia(String arrhythmia) {
        this.arrhythmia = arrhythmia;
        return this;
    }

    /**
     * Parameter order matches the field declaration order, and clone() depends on that exact
     * order; swapping two String parameters would still compile but would silently swap those
     * values in every copy.
     */
    public ECGReport(String heartRate, String heartAge, String RRInterval, String pressure, String SNS, String PNS, String mood, String breatheRate, String harmony, String abnormalTimes, String filePath, Boolean upLoad, String createTime, String duration, String maxHeartRate, String minHeartRate, String HRV, String prematureBeat, String averageHR, String invalid, String problem, String atrialFibrillation, String bradycardia, String tachycardia, String arrhythmia) {
        this.heartRate = heartRate;
        this.heartAge = heartAge;
        this.RRInterval = RRInterval;
        this.pressure = pressure;
        this.SNS = SNS;
        this.PNS = PNS;
        this.mood = mood;
        this.breatheRate = breatheRate;
        this.harmony = harmony;
        this.abnormalTimes = abnormalTimes;
        this.filePath = filePath;
        this.upLoad = upLoad;
        this.createTime = createTime;
        this.duration = duration;
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.HRV = HRV;
        this.prematureBeat = prematureBeat;
        this.averageHR = averageHR;
        this.invalid = invalid;
        this.problem = problem;
        this.atrialFibrillation = atrialFibrillation;
        this.bradycardia = bradycardia;
        this.tachycardia = tachycardia;
        this.arrhythmia = arrhythmia;
    }

    /**
     * Sets only the first fourteen report fields, heartRate through duration; maxHeartRate,
     * minHeartRate, HRV, prematureBeat, averageHR, invalid, problem and the four finding fields
     * stay null until their setters run.
     */
    public ECGReport(Long id, String heartRate, String heartAge, String RRInterval, String pressure, String SNS, String PNS, String mood, String breatheRate, String harmony, String abnormalTimes, String filePath, Boolean upLoad, String createTime, String duration) {
        this.heartRate = heartRate;
        this.heartAge = heartAge;
        this.RRInterval = RRInterval;
        this.pressure = pressure;
        this.SNS = SNS;
        this.PNS = PNS;
        this.mood = mood;
        this.breatheRate = breatheRate;
        this.harmony = harmony;
        this.abnormalTimes = abnormalTimes;
        this.filePath = filePath;
        this.upLoad = upLoad;
        this.createTime = createTime;
        this.duration = duration;
    }

    public String getProblem() {
        return problem;
    }

    /**
     * Stored as a single string; any list of problem types must be encoded into it by the caller.
     */
    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getInvalid() {
        return invalid;
    }

    /**
     * Kept as text, like the other counts, and never converted here.
     */
    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public String getPrematureBeat() {
        return prematureBeat;
    }

    public String getHRV() {
        return HRV;
    }

    public void setHRV(String HRV) {
        this.HRV = HRV;
    }

    public String getAverageHR() {
        return averageHR;
    }

    /**
     * Set independently of heartRate; neither value is derived from the other in this class.
     */
    public void setAverageHR(String averageHR) {
        this.averageHR = averageHR;
    }

    public void setPrematureBeat(String prematureBeat) {
        this.prematureBeat = prematureBeat;
    }

    /**
     * Leaves every field null, including upLoad.
     */
    public ECGReport() {
    }

    public String getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(String maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public String getMinHeartRate() {
        return minHeartRate;
    }

    /**
     * The minimum and maximum have separate setters, and nothing checks that the minimum is not
     * above the maximum.
     */
    public void setMinHeartRate(String minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartAge() {
        return heartAge;
    }

    public void setHeartAge(String heartAge) {
        this.heartAge = heartAge;
    }

    public String getRRInterval() {
        return RRInterval;
    }

    public void setRRInterval(String RRInterval) {
        this.RRInterval = RRInterval;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getSNS() {
        return SNS;
    }

    public void setSNS(String SNS) {
        this.SNS = SNS;
    }

    public String getPNS() {
        return PNS;
    }

    public void setPNS(String PNS) {
        this.PNS = PNS;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getBreatheRate() {
        return breatheRate;
    }

    public void setBreatheRate(String breatheRate) {
        this.breatheRate = breatheRate;
    }

    public String getHarmony() {
        return harmony;
    }

    public void setHarmony(String harmony) {
        this.harmony = harmony;
    }

    public String getAbnormalTimes() {
        return abnormalTimes;
    }

    /**
     * A count held as a string; nothing here converts or validates it, so "3" and "three" are both
     * accepted.
     */
    public void setAbnormalTimes(String abnormalTimes) {
        this.abnormalTimes = abnormalTimes;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Only the path text is stored; the file is neither checked nor opened here.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns the Boolean wrapper; unboxing it into a boolean throws NullPointerException when
     * upLoad was never set, e.g. after the no-argument constructor.
     */
    public Boolean getUpLoad() {
        return upLoad;
    }

    public void setUpLoad(Boolean upLoad) {
        this.upLoad = upLoad;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Kept as a string in whatever format the caller passes; no parsing or time-zone handling
     * happens here.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Stored as text with no unit fixed by this class.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Lists all 25 fields in declaration order; string fields are quoted, so a null shows as
     * 'null', while upLoad is printed without quotes, e.g. upLoad=null.
     */
    @Override
    public String toString() {
        return "ECGReport{" +
                "heartRate='" + heartRate + '\'' +
                ", heartAge='" + heartAge + '\'' +
                ", RRInterval='" + RRInterval + '\'' +
                ", pressure='" + pressure + '\'' +
                ", SNS='" + SNS + '\'' +
                ", PNS='" + PNS + '\'' +
                ", mood='" + mood + '\'' +
                ", breatheRate='" + breatheRate + '\'' +
                ", harmony='" + harmony + '\'' +
                ", abnormalTimes='" + abnormalTimes + '\'' +
                ", filePath='" + filePath + '\'' +
                ", upLoad=" + upLoad +
                ", createTime='" + createTime + '\'' +
                ", duration='" + duration + '\'' +
                ", maxHeartRate='" + maxHeartRate + '\'' +
                ", minHeartRate='" + minHeartRate + '\'' +
                ", HRV='" + HRV + '\'' +
                ", prematureBeat='" + prematureBeat + '\'' +
                ", averageHR='" + averageHR + '\'' +
                ", invalid='" + invalid + '\'' +
                ", problem='" + problem + '\'' +
                ", atrialFibrillation='" + atrialFibrillation + '\'' +
                ", bradycardia='" + bradycardia + '\'' +
                ", tachycardia='" + tachycardia + '\'' +
                ", arrhythmia='" + arrhythmia + '\'' +
                '}';
    }

    /**
     * Returns a new ECGReport that shares each field value by reference through the full
     * constructor; that is enough for independence because String and Boolean are immutable. It
     * never calls Object.clone, so the class does not need to implement Cloneable.
     */
    @Override
    public ECGReport clone() {
        return new ECGReport(this.heartRate, this.heartAge, this.RRInterval, this.pressure, this.SNS, this.PNS, this.mood, this.breatheRate, this.harmony, this.abnormalTimes, this.filePath, this.upLoad, this.createTime, this.duration, this.maxHeartRate, this.minHeartRate, this.HRV, this.prematureBeat, this.averageHR, this.invalid, this.problem, this.atrialFibrillation, this.bradycardia, this.tachycardia, this.arrhythmia);
    }
}
