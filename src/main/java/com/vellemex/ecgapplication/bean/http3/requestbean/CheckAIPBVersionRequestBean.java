/*
 * Carries two integer version numbers for a version check.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: CheckAIPBVersionRequestBean
 * Description: 检查算法版本
 *
 */

public class CheckAIPBVersionRequestBean {

/**
 * Package-private fields, so classes in this package can read or write them directly; both default
 * to 0 when never set.
 */
int aisdkver;//算法版本号
    int aipbver;//模型版本号


    public int getAisdkver() {
        return aisdkver;
    }

    public int getAipbver() {
        return aipbver;
    }

    public void setAisdkver(int aisdkver) {
        this.aisdkver = aisdkver;
    }

    public void setAipbver(int aipbver) {
        this.aipbver = aipbver;
    }
}
