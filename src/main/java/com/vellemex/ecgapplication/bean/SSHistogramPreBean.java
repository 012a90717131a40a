package com.vellemex.ecgapplication.bean;

/**
 * Histogram of a test person's pressure values: the same axis bounds, steps and bins as the heart-rate one.
 */
public class SSHistogramPreBean extends SSHistogramHrBean {
}
