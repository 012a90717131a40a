/*
 * A horizontal cell like LateralStyleOneBean, but it builds the left title as HTML with fixed
 * black and gray font colors, and its value is a String. The constructor registers the bean as its
 * own cell callback and sets a span size of 1. The right content, unit, ContentMode coloring and
 * right icon follow the same steps as style one, with a fixed paintColor.
 */
package com.vellemex.viewlibrary.view.customcell.lateral;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.viewlibrary.view.ViewHolder;
import com.vellemex.viewlibrary.view.customcell.CustomCell;
import com.vellemex.viewlibrary.view.customcell.CustomCellBaseBean;
import com.ui.base.R;

public class LateralStyleTwoBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell, CustomCell.IValue {

    /**
     * There is no setter, so the right-hand text always starts from this green.
     */
    private int paintColor = 0xff1cc05f;

    public LateralStyleTwoBean(String title, String subtitle, String content, int icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.icon = icon;
        setOnCustomCell(this);
        setSpanSize(1);
    }

    private String titleicon;//出现图标
    private String title;
    private String subtitle;
    private String content;
    /**
     * value() returns this when it is non-empty, otherwise content.
     */
    private String value;
    private int icon = -1;//右边出现图标
    private ContentMode mode = ContentMode.Normol;
    private String unit;//单位

    public void setValue(String value) {
        this.value = value;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitleicon(String titleicon) {
        this.titleicon = titleicon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMode(ContentMode mode) {
        this.mode = mode;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_lateral_style_two;
    }

    @Override
    public void onSetDataView(CustomCell customCell, CustomCellBaseBean bean) {

        View view = customCell.getContentView();
        ImageView img_left = ViewHolder.get(view, R.id.img_left);
        TextView tv_left = ViewHolder.get(view, R.id.tv_left);
        TextView tvRight = ViewHolder.get(view, R.id.tvRight);
        ImageView img_right = ViewHolder.get(view, R.id.img_right);


        // The left image is hidden on every bind, whatever titleicon holds.
        img_left.setVisibility(View.GONE);


        // The title and subtitle are inserted into font tags without escaping, so markup
        // characters in them are parsed as HTML. StringBuilder turns a null title into the text
        // "null".
        StringBuilder sb = new StringBuilder();
        sb.append("<font color = '#000000'>").append(this.title).append("</font>");
        if (!TextUtils.isEmpty(subtitle)) {
            sb.append("<font color = '#707070'>(").append(this.subtitle).append(")</font>");
        }
        Spanned toHtml = Html.fromHtml(sb.toString());
        tv_left.setText(toHtml);


        // INVISIBLE keeps the right text's space in the layout when there is no content.
        if (TextUtils.isEmpty(this.content)) {
            tvRight.setVisibility(View.INVISIBLE);
        } else {
            tvRight.setVisibility(View.VISIBLE);

            SpannableStringBuilder sbRight = new SpannableStringBuilder(this.content).append(TextUtils.isEmpty(this.unit) ? ("") : this.unit);
            switch (mode) {
                case Normol:
                    ForegroundColorSpan foreground = new ForegroundColorSpan(paintColor);
                    sbRight.setSpan(foreground, 0, sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // Black spans go on index 4 and the last character, over the paintColor span. The
                // text needs at least 5 characters for the 4–5 span.
                case Birthday:
                    ForegroundColorSpan foreground1 = new ForegroundColorSpan(paintColor);
                    sbRight.setSpan(foreground1, 0, sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foreground2 = new ForegroundColorSpan(Color.BLACK);
                    sbRight.setSpan(foreground2, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foreground3 = new ForegroundColorSpan(Color.BLACK);
                    sbRight.setSpan(foreground3, sbRight.length() - 1, sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // Only the unit after the content is black. For example, "60" plus "kg" gives
                // black on 2–4.
                case Unit:
                    ForegroundColorSpan foundColor2 = new ForegroundColorSpan(paintColor);
                    sbRight.setSpan(foundColor2, 0, sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foundColor3 = new ForegroundColorSpan(Color.BLACK);
                    sbRight.setSpan(foundColor3, this.content.length(), sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            tvRight.setText(sbRight);
        }
        // An icon of -1 hides the image but keeps its space.
        img_right.setVisibility(icon == -1 ? View.INVISIBLE : View.VISIBLE);
        if (icon != -1) {
            img_right.setImageResource(icon);
        }
    }

    /**
     * Null or empty value falls back to the displayed content.
     */
    @Override
    public Object value() {
        return TextUtils.isEmpty(value) ? content : value;
    }
}
