/*
 * Holds a result text and two ints, resultImg and classCode, behind plain accessors. The fields
 * have package access, so code in the same package can bypass the setters, and both ints default
 * to 0.
 */
package com.vellemex.ecgapplication.bean;

public class Value2ResultBean {
    String result;
    int resultImg;
    int classCode;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getResultImg() {
        return resultImg;
    }

    public void setResultImg(int resultImg) {
        this.resultImg = resultImg;
    }

    public int getClassCode() {
        return classCode;
    }

    public void setClassCode(int classCode) {
        this.classCode = classCode;
    }
}
