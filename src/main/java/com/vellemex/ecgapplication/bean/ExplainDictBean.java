package com.vellemex.ecgapplication.bean;

/**
 * One entry of the explanation dictionary (get_explain_dict); no member is read yet.
 */
public class ExplainDictBean {
}
