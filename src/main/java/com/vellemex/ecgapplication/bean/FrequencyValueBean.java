package com.vellemex.ecgapplication.bean;

/**
 * One bar of a histogram: how often a value occurred.
 */
public class FrequencyValueBean {

    /**
     * Both are Strings. Parse them before comparing, since "10" sorts before "9" as text.
     */
    private String frequency;
    private String value;

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
