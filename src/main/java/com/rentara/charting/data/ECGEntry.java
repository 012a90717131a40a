/*
 * A line-chart entry that also holds visibility, a highlight flag and colour, and an optional text
 * label. The marker view shows the label instead of the value when it is set. clone gives a copy
 * of all these fields.
 */
package com.rentara.charting.data;

import android.annotation.SuppressLint;

import com.github.mikephil.charting.data.Entry;

@SuppressLint("ParcelCreator")
public class ECGEntry extends Entry implements Cloneable{


    protected boolean isVisisble = true;
    /**
     * Opaque green in ARGB form, used until setHighlightColor is called.
     */
    protected  int highlightColor = 0xFF00FF00;
    protected boolean highlight = false;
    /**
     * Null means the marker falls back to the formatted value.
     */
    private String highlightDescription = null;


    public ECGEntry(float val, int index) {
        super(val, index);
    }


    public ECGEntry(float val, int index, boolean isVisible) {
        super(val, index);
        this.isVisisble = isVisible;
    }



    /**
     * Uses Object.clone, so fields are copied one by one and the description string is shared.
     * Returns null if CloneNotSupportedException is thrown.
     */
    @Override
    public ECGEntry clone(){


        ECGEntry entry = null;
        try {

            entry = (ECGEntry)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return entry;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean isVisisble() {
        return isVisisble;
    }

    public void setIsVisisble(boolean isVisisble) {
        this.isVisisble = isVisisble;
    }

    public String getHighlightDescription() {
        return highlightDescription;
    }

    public void setHighlightDescription(String highlightDescription) {
        this.highlightDescription = highlightDescription;
    }
}
