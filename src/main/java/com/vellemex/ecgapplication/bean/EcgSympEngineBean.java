/*
 * Pairs an EcgvalEntity with a list of symptom strings; both are stored and returned by reference
 * as given and stay null until set.
 */
package com.vellemex.ecgapplication.bean;

import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;

import java.util.List;

/**
 * 疑似症状
 */
public class EcgSympEngineBean {
    private EcgvalEntity ecgval;
    private List<String> ecgsymp;

    public EcgvalEntity getEcgval() {
        return ecgval;
    }

    public void setEcgval(EcgvalEntity ecgval) {
        this.ecgval = ecgval;
    }

    public List<String> getEcgsymp() {
        return ecgsymp;
    }

    public void setEcgsymp(List<String> ecgsymp) {
        this.ecgsymp = ecgsymp;
    }
}
