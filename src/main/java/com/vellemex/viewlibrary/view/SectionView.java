/*
 * Draws a row of equal sections as a horizontal bar at mid-height, with one label string under
 * each section and number labels at the two ends and over the joins between sections. setData
 * supplies both lists, and setSection picks which section index gets the highlight paint.
 * onMeasure caches the size that onDraw's three passes use for layout. Each pass splits the width
 * the same way, into n sections separated by n+1 gaps of padding, so the bar and both label rows
 * stay aligned. Vertically, the numbers sit just above one third of the height, the bar at one
 * half, and the text just below two thirds.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: Custom Progress View Class
 */
public class SectionView extends View {

    private final String TAG = "SectionViewTag";

    private List<String> numbers = new ArrayList<>();
    private List<String> text = new ArrayList<>();

    /**
     * the gap between sections
     */
    private int padding = dip2px(getContext(), 6);

    private Paint paint_line = new Paint();
    private Paint paint_section = new Paint();
    private Paint paint_number = new Paint();
    private Paint paint_text = new Paint();

    private int sectionColor = 0xff1cc05f;
    private int color_setion_text = 0xffa8a8a8;
    private int lineBgColor = 0xffe6e6e6;
    private int lineSelectColor = 0xffffa808;

    private int lineWidth = dip2px(getContext(), 8);
    private int textSize = sp2px(getContext(), 12);
    private int textHeight = dip2px(getContext(), 12);
    private int textWith = dip2px(getContext(), 32);

    /**
     * the width of itself
     */
    private int width;
    /**
     * the height of itself
     */
    private int height;

    /**
     * Index of the section drawn with the section paint; an index outside 0 to size-1 leaves every
     * section in the background color.
     */
    private int selection = 2;

    public SectionView(Context context) {
        super(context);
        init();
    }

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setSection(int selection) {
        this.selection = selection;
    }

    public void setSectionColor(int color){
        sectionColor = color;
        paint_section.setColor(sectionColor);
        //设置为空心矩形
        paint_section.setStyle(Paint.Style.STROKE);
        //宽度
        paint_section.setStrokeWidth(lineWidth);
        //抗锯齿
        paint_section.setAntiAlias(true);
        invalidate();
    }

    /**
     * Keeps the given list references; text sets the section count, while numbers is drawn by its
     * own index.
     */
    public void setData(List<String> numbers,List<String> text){
        this.numbers = numbers;
        this.text = text;
        invalidate();
    }

    /**
     * 初始化
     */
    private void init() {
        // Runs from every constructor after the field initializers, so the colors and sizes it
        // copies into the paints are already set.
        if (paint_line!=null){
            paint_line.setColor(lineBgColor);
            //设置为空心矩形
            paint_line.setStyle(Paint.Style.STROKE);
            //宽度
            paint_line.setStrokeWidth(lineWidth);
            //抗锯齿
            paint_line.setAntiAlias(true);
        }
        paint_section.setColor(sectionColor);
        paint_section.setStyle(Paint.Style.STROKE);
        paint_section.setStrokeWidth(lineWidth);
        paint_section.setAntiAlias(true);
        if (paint_number!=null){
            paint_number.setColor(color_setion_text);
            paint_number.setTextSize(textSize);
        }
        if (paint_text!=null){
            paint_text.setColor(color_setion_text);
            paint_text.setTextSize(textSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawNumber(canvas);
        drawLine(canvas);
        drawText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }

    /**
     * text
     */
    private void drawText(Canvas canvas) {
        // no sections yet, nothing to divide the width into
        if (text.isEmpty()) {
            return;
        }
        // The arithmetic is integer before the float assignment, so the width is truncated: width
        // 300, padding 12 and 3 sections give (300 - 48) / 3 = 84.
        float lineWidth = (width -padding * ( text.size() + 1) )/text.size();


        for (int i= 0;i<text.size();i++){
            Rect rect = new Rect();
            rect.top = height * 2 /3;
            rect.bottom = height * 2 /3 + textHeight;
            // Section i starts after i+1 gaps and i sections: with the numbers above, section 1
            // spans 108 to 192 and its label is centered at 150.
            rect.left = (int) ( padding * (i + 1) + i * lineWidth);
            rect.right = (int) ( padding * (i + 1) + (i + 1) * lineWidth );

            Paint.FontMetricsInt fontMetrics = paint_text.getFontMetricsInt();
            // fontMetrics.top is negative and bottom positive, so this baseline centers the
            // glyphs' full extent vertically in rect.
            int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;

            paint_text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text.get(i),rect.centerX(),baseline,paint_text);
        }
    }

    /**
     * line
     */
    private void drawLine(Canvas canvas) {
        float center = height / 2;
        // center > 0 skips drawing until a height has been measured; with no sections the loop
        // does not run, so nothing is divided by zero.
        if (center > 0 && paint_line != null) {
            int count = text.size();
            for (int i = 0; i < count; i++) {
                float line = (width -padding * ( count + 1) )/count;
                float start = padding * (i + 1) + i * line;
                float stop = padding * (i + 1) + (i + 1) * line;
                if (i  !=  selection){
                    canvas.drawLine(start, center, stop, center, paint_line);
                }else {
                    canvas.drawLine(start, center, stop, center, paint_section);
                }
            }
        }
    }

    /**
     * Drawing scale
     */
    private void drawNumber(Canvas canvas) {
        // no sections yet, nothing to divide the width into
        if (text.isEmpty()) {
            return;
        }

        // Same split as in drawText; the section count comes from text, not from numbers.
        float line = (width -padding * ( text.size() + 1) )/text.size();

        Paint.FontMetricsInt fontMetrics = paint_number.getFontMetricsInt();

        for (int i = 0; i < numbers.size(); i++) {
            Rect rect = new Rect();
            // The first number is left-aligned at x = padding, where the first section starts.
            if (i == 0){
                rect.bottom = height / 3;
                rect.top = height / 3  - textHeight;
                rect.left = padding;
                rect.right = (int) (rect.left + line);
                paint_number.setTextAlign(Paint.Align.LEFT);
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(numbers.get(i), rect.left, baseline, paint_number);
            }else if (i == numbers.size() - 1){
                rect.bottom = height / 3;
                rect.top = height / 3  - textHeight;
                rect.left = width - padding;
                rect.right = width;
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                paint_number.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(numbers.get(i), rect.left, baseline, paint_number);
            }else {
                rect.bottom = height / 3;
                rect.top = height / 3  - textHeight;
                rect.left = (int) ( padding * i + (i * line) - (line / 2) );
                rect.right = (int) ( padding * (i + 1) + (i * line) + (line / 2));
                paint_number.setTextAlign(Paint.Align.CENTER);
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(numbers.get(i), rect.centerX(), baseline, paint_number);
            }

        }
    }

    /**
     * Convert DP to PX
     */
    private int dip2px(Context context, int dpValue){
        // Rounds to the nearest pixel: 6 dp at density 2.625 gives 15.75 + 0.5 = 16.25, so 16 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * sp to px
     */
    private int sp2px(Context context, float spValue) {
        // Uses scaledDensity so text sizes follow the user's font scale; 12 sp at a scale of 3.0
        // gives 36 px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
