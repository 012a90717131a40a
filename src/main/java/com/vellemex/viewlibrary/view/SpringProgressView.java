/*
 * Draws a horizontal progress bar as a gray track with a fill over it, where the fill width is
 * currentCount / maxCount of the view width. At low progress the fill is one solid color. As
 * progress rises, it becomes a gradient over more of the configured colors. onMeasure stores the
 * size in mWidth and mHeight, and drawProgress reads those fields.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Describe: progress bar view
 */
public class SpringProgressView extends View {

    private int mHeight;

    private int mWidth;

    private float maxCount;

    private float currentCount;

    private Paint mPaint;

    /**
     * progress color, you can custom color ,according you needs.
     */
    private static int[] SECTION_COLORS = new int[]{Color.GREEN,Color.YELLOW,Color.RED};

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpringProgressView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    public void setSectionColors(int[] sectionColors){
        // The field is static, so the array set here is used by every instance of this view.
        SECTION_COLORS = sectionColors;
    }

    /**
     * draw progress
     */
    private void drawProgress(Canvas canvas){
        // A new Paint is made for each draw, so no shader from the gradient case carries over to
        // the gray track.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.GRAY);

        // The track is inset 2 px on each side; corner radii of 0 give square corners.
        RectF mRectF = new RectF(2,2,mWidth-2,mHeight-2);
        canvas.drawRoundRect(mRectF,0,0,mPaint);

        float current = currentCount / maxCount;

        mRectF = new RectF(3,3,(mWidth - 3)  * current, mHeight - 3);
        // Adds one more color for each full share of progress, capped at the array length: with
        // three colors, 0.2 gives 1 (solid first color), 0.5 gives 2 (green to yellow), and 1.0
        // gives 4, which is capped to 3.
        int itemCount = (int) (SECTION_COLORS.length * current);
        itemCount = (itemCount+1) > SECTION_COLORS.length ?  SECTION_COLORS.length : (itemCount + 1);
        if (itemCount < 2){
            mPaint.setColor(SECTION_COLORS[0]);
        }else {
            int colorItems[] = new int[itemCount];
            System.arraycopy(SECTION_COLORS,0,colorItems,0,itemCount);
            // The gradient spans only the filled part, so the chosen colors are stretched across
            // it.
            Shader mShader = new LinearGradient(3, 3,(mWidth - 3) * current , mHeight - 3,
                    colorItems, null, Shader.TileMode.MIRROR);
            mPaint.setShader(mShader);
        }
        canvas.drawRoundRect(mRectF,0,0,mPaint);
    }

    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        float f = dip * density;
        // Rounds half away from zero, so negative values round symmetrically with positive ones.
        int res = (int) ((f >= 0) ? (f + 0.5f) : (f - 0.5f));
        return res;
    }

    /**
     * setting Max the count of progress .
     */
    public void setMaxCount(float count){
        // Only stores the value; setCurrentCount clamps against the maximum in effect at its own
        // call, so set the maximum first.
        maxCount = count;
    }

    /**
     * setting current count of progress.
     */
    public void setCurrentCount(float count){
        currentCount = count > maxCount ? maxCount : count;
        invalidate();
    }

    /**
     * get max count of progress.
     */
    public float getMaxCount(){
        return maxCount;
    }

    /**
     * get current progress.
     */
    public float getCurrentCount(){
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**父容器传过来对于本view的约束信息*/
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With an UNSPECIFIED width spec, the view takes no width.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY){
            mWidth = widthSize;
        } else {
            mWidth = 0 ;
        }
        // Only an exact height is honored; otherwise the bar is 15 dp tall.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED){
            mHeight = dipToPx(15);
        } else {
            mHeight = heightSize;
        }

        setMeasuredDimension(mWidth,mHeight);
    }

}
