/*
 * Report contract: a main refresh and a test-report load, each keyed by an ssid string.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

public interface IReport {

    void updateMainReport(String ssid);

    void loadTestReport(String ssid);
}
