/*
 * A horizontal cell model: a colored title with an optional parenthesized subtitle on the left,
 * content text with an optional unit on the right, and an optional right icon. onSetDataView
 * builds both texts as spans, and ContentMode picks how the right text is colored. value()
 * supplies the cell's value through CustomCell.IValue, preferring the explicit value over the
 * displayed content. All colors are configurable through setters.
 */
package com.vellemex.viewlibrary.view.customcell.lateral;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellemex.viewlibrary.view.ViewHolder;
import com.vellemex.viewlibrary.view.customcell.CustomCell;
import com.vellemex.viewlibrary.view.customcell.CustomCellBaseBean;
import com.ui.base.R;

public class LateralStyleOneBean extends CustomCellBaseBean implements CustomCellBaseBean.OnCustomCell, CustomCell.IValue {


    public LateralStyleOneBean(String title, String subtitle, String content, int icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.icon = icon;
        setOnCustomCell(this);
    }


    /**
     * Defaults as ARGB ints: leftColor for the title, paintColor for the right text, subtitleColor
     * for the subtitle.
     */
    private int leftColor = Color.BLACK;
    private int paintColor = 0xff1cc05f;
    private int subtitleColor = 0xff707070;
    private String titleicon;//出现图标
    private String title;
    private String subtitle;
    private String content;
    /**
     * When this is non-null and not empty as a string, value() returns it instead of content.
     */
    private Object value;
    /**
     * -1 means no right icon. Any other value is used as a drawable resource id.
     */
    private int icon = -1;//右边出现图标
    private ContentMode mode = ContentMode.Normol;
    private String unit;//单位

    public void setValue(Object value) {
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

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_lateral_style_one;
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

        // title.length() is called, so title must not be null.
        SpannableStringBuilder sb = new SpannableStringBuilder(this.title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(leftColor);
        sb.setSpan(foregroundColorSpan, 0, this.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The subtitle is appended in parentheses and colored from the end of the title. For
        // example, title "Age" and subtitle "yrs" give "Age(yrs)", with leftColor on 0–3 and
        // subtitleColor on 3–8.
        if (!TextUtils.isEmpty(subtitle)) {
            sb.append("(").append(this.subtitle).append(")");
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(subtitleColor);
            sb.setSpan(foregroundColorSpan1, this.title.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_left.setText(sb);

        // INVISIBLE keeps the right text's space in the layout when there is no content.
        if (TextUtils.isEmpty(this.content)) {
            tvRight.setVisibility(View.INVISIBLE);
        } else {
            tvRight.setVisibility(View.VISIBLE);

            // The unit, if any, is appended straight after the content with no space.
            SpannableStringBuilder sbRight = new SpannableStringBuilder(this.content).append(TextUtils.isEmpty(this.unit) ? ("") : this.unit);
            switch (mode) {
                case Normol:
                    ForegroundColorSpan foreground = new ForegroundColorSpan(paintColor);
                    sbRight.setSpan(foreground, 0, sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // The whole text gets paintColor, then index 4 and the last character are drawn
                // black on top. The text must be at least 5 characters long for the 4–5 span. For
                // example, with an 11-character text the black spans cover indices 4 and 10.
                case Birthday:
                    ForegroundColorSpan foreground1 = new ForegroundColorSpan(paintColor);
                    sbRight.setSpan(foreground1, 0, sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foreground2 = new ForegroundColorSpan(Color.BLACK);
                    sbRight.setSpan(foreground2, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foreground3 = new ForegroundColorSpan(Color.BLACK);
                    sbRight.setSpan(foreground3, sbRight.length() - 1, sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // The content keeps paintColor and the unit part is black. For example, "170" plus
                // "cm" gives "170cm", with black on 3–5. With no unit, the black span is empty.
                case Unit:
                    ForegroundColorSpan foundColor2 = new ForegroundColorSpan(paintColor);
                    sbRight.setSpan(foundColor2, 0, sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foundColor3 = new ForegroundColorSpan(Color.BLACK);
                    sbRight.setSpan(foundColor3, this.content.length(), sbRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            tvRight.setText(sbRight);
        }
        // The view becomes visible and gets the image only when an icon id was given.
        img_right.setVisibility(icon == -1 ? View.INVISIBLE : View.VISIBLE);
        if (icon != -1) {
            img_right.setImageResource(icon);
        }
    }

    /**
     * Any value whose String.valueOf is non-empty wins. For example, Integer 0 gives "0" and is
     * returned. Null or an empty string falls back to content.
     */
    @Override
    public Object value() {
        return value != null && !TextUtils.isEmpty(String.valueOf(value)) ? value : content;
    }
}
