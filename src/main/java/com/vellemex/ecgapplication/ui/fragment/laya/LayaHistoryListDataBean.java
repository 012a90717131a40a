/*
 * Mutable holder for one history row, filled through setters and read back by getters; every
 * String starts as null and typeImg as 0 until set.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

/**
 * One row of the BG / UA / cholesterol history: time, value with unit, result text, fasting/after-meal type and its image.
 */
public class LayaHistoryListDataBean {

    private String detectTime;
    private String value;
    private String result;
    private String type;
    /**
     * Drawable resource id for the type; it stays 0, which is never a valid resource id, until
     * setTypeImg is called.
     */
    private int typeImg;

    public String getDetectTime() {
        return detectTime;
    }

    public void setDetectTime(String detectTime) {
        this.detectTime = detectTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(int typeImg) {
        this.typeImg = typeImg;
    }

}
