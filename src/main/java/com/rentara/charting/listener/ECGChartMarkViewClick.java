/*
 * Callback that receives a clicked entry together with its position.
 */
package com.rentara.charting.listener;

import com.rentara.charting.data.ECGEntry;

public interface ECGChartMarkViewClick {

    void onMarkViewClick(ECGEntry entry, int position);
}
