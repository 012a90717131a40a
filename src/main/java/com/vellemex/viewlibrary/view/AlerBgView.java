/*
 * Fills a shape whose top edge runs straight across the view and whose bottom edge is a circular
 * arc, deepest at the horizontal middle. Attributes supply the fill color resource and the arc's
 * side height. onMeasure fixes the view height at the arc's lowest point, and onDraw rebuilds one
 * reused Path from width and arcHeight on each draw.
 */
package com.vellemex.viewlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorRes;

import com.ui.base.R;

public class AlerBgView extends View {
    private static final String TAG = "AlerBgViewinfo";
    private float width;
    private float view_height;
    private Paint bg_paint;
    private int borderColor;
    /**
     * Y at which both sides meet the arc; defaults to 16 px when the attribute is absent.
     */
    private float arcHeight;
    private int solidColor;

    private Path path;

    public AlerBgView(Context context) {
        super(context);
        initAttr(context, null);
    }

    public AlerBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public AlerBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    @SuppressLint("NewApi")
    public AlerBgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        Log.i(TAG, "---------initAttr------------->");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlerBgView);
        // Stores a color resource id, not a color value; init turns it into a color through
        // getColor.
        borderColor = typedArray.getResourceId(R.styleable.AlerBgView_borderColor, R.color.progress_color);
        solidColor = typedArray.getResourceId(R.styleable.AlerBgView_solidColor, R.color.progress_color);
        arcHeight = typedArray.getDimension(R.styleable.AlerBgView_bg_height, 16);

        typedArray.recycle();

        init();
    }

    private void init() {
        if (bg_paint == null) {
            bg_paint = new Paint();
            bg_paint.setColor(getContext().getResources().getColor(borderColor));
            bg_paint.setStyle(Paint.Style.FILL);
            bg_paint.setAntiAlias(true);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();

        // Height reaches the lowest point of the arc (its radius)
        view_height = (float) Math.sqrt(Math.pow(arcHeight, 2) + Math.pow(width / 2, 2));
        // Height is truncated to int; for example, width 200 and arcHeight 16 give sqrt(256 +
        // 10000) ≈ 101.3, so 101 px.
        setMeasuredDimension((int) width, (int) view_height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (path == null) {
            path = new Path();
        }

        // Reset clears segments from the previous draw so they don't pile up.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, arcHeight);
        // The arc starts at (0, arcHeight), the point just reached, so the left side joins it
        // without a gap.
        lineToArc(path);
        path.lineTo(width, 0);
        path.lineTo(0, 0);

        path.close();

        canvas.drawPath(path, bg_paint);

    }

    private void lineToArc(Path path) {
        float x = 0;
        // Samples one point per pixel; with width 200 that is x = 0 to 200, 201 points.
        while (x <= width) {
            float y = arcPointYBy(x, width, arcHeight);
            path.lineTo(x, y);
            x += 1;
        }
    }

    // Circle centered at (width / 2, 0) passing through (0, height) and (width, height)
    private float arcPointYBy(float x, float width, float height) {

        // At x = 0 or x = width the last two terms cancel and y equals height; at x = width / 2 y
        // equals the radius.
        return (float) Math.sqrt(Math.pow(height, 2) + Math.pow(width / 2, 2) - Math.pow(x - width / 2, 2));

    }

    public void setArcHeight(float arcHeight) {
        this.arcHeight = arcHeight;
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();

    }

    /**
     * Takes a color resource id; the paint exists after any constructor, so the new color applies
     * on the next draw.
     */
    public void setColor(@ColorRes int color) {
        borderColor = color;
        if (bg_paint != null) {
            bg_paint.setColor(getContext().getResources().getColor(borderColor));
        }

        postInvalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
