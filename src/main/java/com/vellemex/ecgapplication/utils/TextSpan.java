/*
 * Clickable text span that paints its text in a color resource on a white background and forwards
 * clicks to a SpanClick callback set through setSpanClick.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vellemex.ecgapplication.R;

public class TextSpan extends ClickableSpan {
    private String content;
    private Context context;
    private SpanClick spanClick;
    /**
     * Holds a resource id, not an ARGB value, because updateDrawState resolves it through the
     * context's resources; setColor must receive a resource id too.
     */
    private int color = R.color.agreement;

    public TextSpan(String content, Context context) {
        this.content = content;
        this.context = context;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(color));//设置字体颜色
        ds.bgColor = Color.WHITE;//设置背景色
    }

    @Override
    public void onClick(View widget) {
        // Clicks require setSpanClick to have been called first.
        spanClick.onClick(widget);
    }

    public void setSpanClick(SpanClick spanClick) {
        this.spanClick = spanClick;
    }

    public interface SpanClick {
        void onClick(View widget);
    }

}
