/*
 * Listener for chart scroll start and stop; ECGChart calls only the stop method.
 */
package com.rentara.charting.charts;

public interface ChartScoller {
    public void onChartScrollerStart();
    public void onChartScrollerStop();

}
