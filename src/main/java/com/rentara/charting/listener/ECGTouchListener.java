/*
 * A chart touch listener that asks the caller to load more data once the user lets go while the
 * chart is scrolled to its start. Every event still goes to BarLineChartTouchListener, so drag,
 * zoom and highlighting work as before. The listener and an id are set together and passed back
 * unchanged.
 */
package com.rentara.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

public class ECGTouchListener extends BarLineChartTouchListener {



    /** constructor with matrix that is used for different purposes */
    public ECGTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart, Matrix touchMatrix) {
        super(chart, touchMatrix);
    }




    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            // Checked on every release, including plain taps. While the leftmost visible x index
            // is 0, each release fires onRefresh again.
            case MotionEvent.ACTION_UP:
                BarLineChartBase barLineChartBase = (BarLineChartBase) mChart;
                int lowestX = barLineChartBase.getLowestVisibleXIndex();

                if(lowestX == 0){


                    if(onRefreshListener != null){
                        onRefreshListener.onRefresh(id);

                    }
                }

        }


        // Runs after the refresh check for all events, so the library's gesture handling is never
        // skipped.
        return super.onTouch(v, event);
    }

    public OnRefreshListener onRefreshListener;
    public int id;
    /**
     * The id is stored so that one listener can tell apart several charts.
     */
    public void setOnRefreshListener(OnRefreshListener listener, int id){
        this.onRefreshListener = listener;
        this.id = id;
    }


}
