/*
 * Callback that receives the id given with the listener.
 */
package com.rentara.charting.listener;

public interface OnRefreshListener {


    void onRefresh(int id);

}
