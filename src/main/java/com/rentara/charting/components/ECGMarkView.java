/*
 * A chart marker popup for MPAndroidChart that shows the value of the selected point, places
 * itself centred above it, and reports taps on itself. refreshContent is called for each highlight
 * and picks the text by entry type. For ECGEntry values it also switches the background and
 * padding by the current orientation. Touches are kept from the parent by dispatchTouchEvent, and
 * onTouchEvent then fires the click callback on release.
 */
package com.rentara.charting.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.rentara.charting.data.ECGEntry;
import com.rentara.charting.listener.MarkViewClick;

public class ECGMarkView extends MarkerView {

    /**
     * Only read inside refreshContent for ECGEntry values, so a change shows on the next highlight
     * refresh.
     */
    private MarkViewOritation markViewOritation = MarkViewOritation.Up;
    private TextView tvECGMarkView;
    private RelativeLayout reBg;
    /**
     * Stays null until setOnMarkViewClick is called, and then a release is not reported.
     */
    private MarkViewClick markViewClick;

    public enum MarkViewOritation{
        Up,
        Down
    }

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public ECGMarkView(final Context context, final int layoutResource) {

        super(context, layoutResource);
        // The layout must contain views with the ids tvContent and reBg, because refreshContent
        // uses both without null checks.
        this.tvECGMarkView = (TextView) findViewById(R.id.tvContent);
        this.reBg = (RelativeLayout) findViewById(R.id.reBg);
    }



    @Override
    public void refreshContent(final Entry e, final Highlight highlight) {
        // For candle entries the high value is shown with no decimal places and no orientation
        // styling.
        if (e instanceof CandleEntry) {
            final CandleEntry ce = (CandleEntry) e;
            tvECGMarkView.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else if(e instanceof ECGEntry){


            // Background and padding are set again on every refresh, so switching orientation
            // between highlights restyles the marker. Down reserves 36 pixels at the top instead
            // of 6.
            if(markViewOritation == MarkViewOritation.Up){
                setMarkViewBgResource(R.mipmap.marker2);
                tvECGMarkView.setPadding(6,6,6,0);
            }else if(markViewOritation == MarkViewOritation.Down){
                tvECGMarkView.setPadding(6,36,6,6);
                setMarkViewBgResource(R.mipmap.marker_down);
            }

            ECGEntry currentEntry = (ECGEntry)e;
            // A non-empty highlight description replaces the number. If the description is null or
            // "", the value is shown, formatted with zero decimals and thousands grouping.
            tvECGMarkView.setText("" + (TextUtils.isEmpty(currentEntry.getHighlightDescription()) ?  Utils
                    .formatNumber(currentEntry.getVal(), 0, true) : currentEntry.getHighlightDescription()));


        }else{
            tvECGMarkView.setText("" + Utils.formatNumber(e.getVal(), 0, true));
        }

        // Whatever the entry type, a value of exactly 0 hides the whole background container after
        // the text was set, so nothing of the marker is visible.
        if(e.getVal() == 0){
            reBg.setVisibility(GONE);
        }else{
            reBg.setVisibility(VISIBLE);

        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The raw action is compared, and only ACTION_UP triggers any work here.
        int actionMasked = event.getAction();
        switch (actionMasked){
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_UP: {

                // The click is reported on release, before the default handling below still runs.
                if(markViewClick != null){
                    markViewClick.onMarkViewClick();
                }

                break;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setOnMarkViewClick(MarkViewClick markViewClick){
        this.markViewClick = markViewClick;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Runs on every dispatched event, so a scrolling parent or the chart does not take over a
        // gesture that starts on the marker.
        getParent().requestDisallowInterceptTouchEvent(true);

        boolean b = super.dispatchTouchEvent(event);

        return  b;
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }



    /**
     * The background goes on the text view, not on reBg, and the call does nothing if that view
     * was not found.
     */
    public void setMarkViewBgResource(int resId){
        if(tvECGMarkView != null){
            tvECGMarkView.setBackgroundResource(resId);
        }
    }


    public void setMarkViewOritation(MarkViewOritation markViewOritation) {
        this.markViewOritation = markViewOritation;
    }

    public MarkViewOritation getMarkVIewOritation(){
        return markViewOritation;
    }

}
