package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: AddEcgDataRequestBean
 */

public   class AddEcgDataRequestBean {
}
