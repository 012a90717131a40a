/*
 * Draws a 270-degree ring gauge made of a background arc, a progress arc in the same bounds, and
 * two text labels near the arc's open ends at the bottom. The attribute constructor reads sizes,
 * colour resource ids, texts and the maximum, and then init() builds the three paints from those
 * values. onMeasure turns the measured size into bg_rectf, a centred square, and onDraw paints
 * both arcs into it and places the labels using radius and blank. setProgress converts a value
 * into the sweep angle kept in turn_degree and requests a redraw.
 */
package com.vellemex.viewlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.ui.base.R;

/**
 * deprecate  自定义属性相应的Attr.xml
 *   <?xml version="1.0" encoding="utf-8"?>
 <resources>

 <declare-styleable name="progressview">
 <attr name="text_left" format="string" />
 <attr name="text_right" format="string" />
 <attr name="progress_width" format="dimension" />
 <attr name="backgound_width" format="dimension" />
 <attr name="backgroud_color" format="reference" />
 <attr name="progress_color" format="reference" />
 <attr name="progress_max" format="integer" />
 <attr name="textSize" format="dimension" />
 <attr name="textColor" format="reference" />
 </declare-styleable>
 </resources>
 *
 * 使用xml  把这个view 的大小设置为wrap_content；
 <com.vellemex.viewlibrary.view.ProgressView
 android:id="@+id/process_view"
 android:layout_width="wrap_content"
 android:layout_height="wrap_content"
 android:layout_marginLeft="@dimen/px40"
 android:layout_marginRight="@dimen/px40"
 android:layout_marginTop="20dp"
 app:backgound_width="12dp"
 app:backgroud_color="@color/progress_bg"
 app:progress_color="@color/progress_color_1"
 app:progress_max="100"
 app:progress_width="25dp"
 app:text_left="@string/top_risk"
 app:text_right="@string/low_risk"
 app:textColor="@color/black_3B"
 app:textSize="@dimension/px32" />

 * 其他属性的设置：
 *  setProgress_max(int process_max);  //进度的最大值（默认100）
 *  setLeftText(String text);    // 设置左边的进度;
 *   setRightText(String text);  //设置右边的进度;
 *   setProgressColor(int color);  //设置进度的颜色;
 *   setBackGroudColor(int color);  //设置背景的颜色;
 *
 *   setProgressColor_(int  color);// 使用color 的值设置进度颜色
 *   setBackGroudColor_(int  color); //使用color 的值设置背景颜色
 */
public class ProgressView extends View {
    private static final String TAG="ProgressViewinfo";
    /**
     * While true, every measure, draw, drawText, setProgress and setProgress_max call writes a
     * line to the log under TAG.
     */
    private static final boolean  DEBUG=true;

    private Paint bacgound_paint =null;
    private Paint progress_paint=null;
    private Paint text_paint=null;
    private String left_text;
    private String right_text;
    private RectF bg_rectf= new RectF();

    /**
     * This field, progress_color and text_color hold colour resource ids, not colour values. Each
     * id is resolved with getResources().getColor when a paint is built or recoloured.
     */
    private int bg_color=R.color.progress_bg;
    private int progress_color=R.color.progress_color_1;
    /**
     * radius is half the shorter side and blank is half the difference between the sides, both
     * written by setRecF. drawText places the labels from them, so both stay 0 until the first
     * measure.
     */
    private int radius;
    private float text_size;
    /**
     * progress_width also insets bg_rectf on every side, so the thicker progress stroke stays
     * inside the view.
     */
    private float progress_width;
    private float  backgroud_width;
    /**
     * This is the divisor in setProgress. Only the attribute constructor sets it (default 100), so
     * with the other constructors it is 0 until setProgress_max is called.
     */
    private  int progress_max;
    private  int text_color=R.color.black;
    /**
     * This horizontal pull-back is fixed. text_offeset_y is overwritten at the start of every
     * drawText call, so its initial 54 never reaches a draw.
     */
    private  int text_offeset_x=24;
    private  int text_offeset_y=54;
    private  int turn_degree=0;  //粗略转了多少角度
    private int blank;  //空白
    private int offeset=15; //文字偏移量
    private int mesure_width;
    private int mesure_hight;

    /**
     * No attributes are read here, so both stroke widths and the text size keep their field
     * default of 0.
     */
    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fallbacks 16, 8 and 17 are used as raw pixels, because getDimension returns the
        // default unchanged. Colours are read with getResourceId, so these attributes must
        // reference colour resources.
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.progressview);
        left_text=   array.getString (R.styleable.progressview_text_left);
        right_text=array.getString (R.styleable.progressview_text_right);
        progress_width=array.getDimension (R.styleable.progressview_progress_width,16);
        backgroud_width=array.getDimension (R.styleable.progressview_backgound_width,8);
        bg_color=array.getResourceId (R.styleable.progressview_backgroud_color, R.color.progress_bg);
        progress_color=array.getResourceId (R.styleable.progressview_progress_color,R.color.progress_color_1);
        text_size=array.getDimension (R.styleable.progressview_textSize,17);
        progress_max=array.getInteger (R.styleable.progressview_progress_max,100);
        text_color=array.getResourceId (R.styleable.progressview_textColor, R.color.black);
        array.recycle ();
        // init() must run after the reads so the paints are built from the attribute values rather
        // than the field defaults.
        init();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    @SuppressLint("NewApi")
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * A paint is created only while its field is null, so calling init() again keeps colours
     * already set by the setters. Round caps make both arc ends extend half a stroke past the
     * sweep.
     */
    private void init() {
        if(bacgound_paint==null) {
            bacgound_paint = new Paint();
            bacgound_paint.setColor(getContext().getResources().getColor(bg_color));
            bacgound_paint.setStyle(Paint.Style.STROKE);
            bacgound_paint.setStrokeWidth(backgroud_width);
            bacgound_paint.setAntiAlias(true);
            bacgound_paint.setStrokeCap(Paint.Cap.ROUND);
        }
        if(progress_paint==null){
            progress_paint=new Paint();
            progress_paint.setColor(getContext().getResources().getColor(progress_color));
            progress_paint.setStyle(Paint.Style.STROKE);
            progress_paint.setStrokeWidth(progress_width);
            progress_paint.setAntiAlias(true);
            progress_paint.setStrokeCap(Paint.Cap.ROUND);

        }
        if(text_paint==null){
            text_paint=new Paint();
            text_paint.setColor(getContext().getResources().getColor(text_color));
            text_paint.setTextSize(text_size);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(DEBUG){
            Log.i(TAG, "-----onMeasure--------->");
        }
        mesure_width =getMeasuredWidth();
        mesure_hight=getMeasuredHeight();
        setRecF(mesure_width , mesure_hight);
    }
    /**
     * Builds a square with side min(width, heigh), centred along the longer axis and shrunk by
     * progress_width on each side. Example: 300x200 gives radius 100 and blank 50, so the
     * rectangle is (50+pw, pw, 250-pw, 200-pw). A zero or negative size leaves bg_rectf and radius
     * unchanged.
     */
    private void setRecF(int width,int heigh) {
        if( width>0  && heigh >0 ){
            radius= Math.min(width,heigh)/2;  //中心坐标 1/2宽度
            blank = Math.abs(width-heigh)/2;
            if(width >heigh){
                bg_rectf.left = blank               +progress_width;
                bg_rectf.top  = radius - radius     +progress_width;
                bg_rectf.right = width -  blank     -progress_width;
                bg_rectf.bottom = heigh             -progress_width;
            }else{
                bg_rectf.left = radius - radius     +progress_width;
                bg_rectf.top  = blank               +progress_width;
                bg_rectf.right = width              -progress_width;
                bg_rectf.bottom = heigh - blank     -progress_width;
            }
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        canvas.drawArc (bg_rectf,135,270,false, bacgound_paint); //变演示的最大角度/
        // Both arcs start at 135 degrees, measured clockwise from the positive x axis, which is
        // the lower left. The background sweeps 270 degrees over the top to the lower right,
        // leaving the gap at the bottom where the labels go.
        drawProgress (canvas,turn_degree);
        drawText (canvas);
        if(DEBUG){
            Log.i(TAG, "--------onDraw------>");
        }
    }
    private void drawText(Canvas canvas) {
        // xie is radius times the square root of 2, cut to an int, which is the distance from the
        // centre to a corner of the square.
        int xie=(int)Math.sqrt(radius* radius*2);
       if(DEBUG){
           Log.i (TAG,"--------drawText------>"+xie);
       }

        // xe equals radius*(1-1/sqrt2), the gap between the square's edge and an arc end. With
        // radius 100: xie is 141, xe is 41*100/141 = 29, and text_offeset_y becomes 19, so the
        // baseline y1 is height-10.
        int xe=(xie-radius)*radius/xie;  //倾斜的一边
        text_offeset_y= xe*2/3;      //变换的距离的2/3
        int x1=offeset+blank+xe-text_offeset_x;
        int y1=mesure_hight-xe+text_offeset_y;
        // A null text skips its label. The paint has no alignment set, so x is the left edge of
        // the string.
        if(left_text!=null){
            canvas.drawText (left_text,x1,y1,text_paint);
        }
        // xe+xie equals 2*radius-xe, the x of the lower-right arc end. With radius 100 and blank
        // 50, the right label starts at 50+29-24+141-15 = 181, and its width is not subtracted.
        int x2=blank+xe-text_offeset_x+xie-offeset;
        if(right_text!=null){
            canvas.drawText (right_text,x2,y1,text_paint);
        }
    }
    private void drawProgress(Canvas canves,int degree) {
       canves.drawArc (bg_rectf,135,degree,false,progress_paint);
    }
    //其他属性
    public void  setProgress_max(int process_max){
        if(DEBUG){
            Log.i(TAG, "--------setProgress_max------>"+process_max);
        }
        // The value is only stored. The sweep and the drawing change only at the next setProgress
        // call.
        this.progress_max=process_max;
    }
    public void setProgress(int process){   //进度从0-270 转动
        // This uses integer math: with progress_max 100, a value of 50 gives 135 degrees and 33
        // gives 89. There is no clamping, so values outside 0..progress_max sweep past 270 or go
        // negative, and a progress_max of 0 throws ArithmeticException.
        turn_degree= (270*process/progress_max);  //转动的角度
        if(DEBUG){
            Log.i(TAG,  process+"--------setProgress------>"+turn_degree);
        }
        // postInvalidate lets this method be called off the UI thread, while the text setters use
        // invalidate.
        postInvalidate ();
    }
    public void setLeftText(String text){
            // A null value is accepted and hides the left label on the next draw.
            left_text=text;
            invalidate ();
    }
    public void setLeftText(@StringRes int text){
        left_text=getContext ().getResources ().getString (text);
        invalidate ();
    }
      /*
     * 在UI线程中调用 该方法
     */
    public void setRightText(String text){
        // Null or empty input returns early, so this overload cannot clear the right label.
        if(TextUtils.isEmpty (text)){
            return;
        }
        right_text=text;
        invalidate ();
    }
    public  void setRightText(@StringRes int text){
        this.right_text=getContext ().getResources ().getString (text);
       invalidate ();
    }
      /**
     *  设置进度颜色;
     *  使用@ColorRes
     * @param process_color 进度的颜色
     *
     * */
       public  void  setProgressColor(@ColorRes int  process_color){
           // The id is kept and the paint is recoloured. Nothing requests a redraw, so the new
           // colour appears only at the next draw.
           this.progress_color=process_color;
           if(progress_paint!=null){
               progress_paint.setColor(getContext().getResources().getColor(process_color));
           }
       }
    /**
     *  使用@ColorInt int
     *
     * */
    public  void setProgressColor_(@ColorInt int color){
        // Takes a packed ARGB value and only recolours the paint. progress_color keeps the old id,
        // and no redraw is requested.
        if(progress_paint!=null){
            progress_paint.setColor(color);
        }
    }

    /**
     * 设置进度条背景颜色
     * @param  bg_color
     *
     * */
    public  void   setBackGroudColor(@ColorRes int bg_color){
        // The id is kept and the paint recoloured, with no redraw, the same as setProgressColor.
        this.bg_color=bg_color;
        if(bacgound_paint!=null){
            bacgound_paint.setColor(getContext().getResources().getColor(bg_color));
        }

    }

    /**
     * 设置进度条背景颜色
     *
     * */
    public  void setBackGroudColor_(@ColorInt int color){
        // Takes an ARGB value directly. bg_color is left as it was, and no redraw is requested.
        if(bacgound_paint!=null){
            bacgound_paint.setColor (color);
        }
    }

}
