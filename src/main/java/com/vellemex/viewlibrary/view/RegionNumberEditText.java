/*
 * A number-only edit box that, once setTextWatcher has been called, rewrites typed values that
 * fall outside the range set by setRegion to one of the bounds.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 限制区域数字编辑框
 */
public class RegionNumberEditText extends EditText {

    private Context context;
    private int min; 
    private int max;
    
    public RegionNumberEditText(Context context) {
        super(context);
        this.context=context;
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * The argument order is max first. Passing -1 for either bound turns the check off, and until
     * this method is called both bounds are 0.
     */
    public void setRegion(int max,int min){
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.max=max;
        this.min=min;
    }
    

    /**
     * Each call registers another watcher. The bounds are read at every text change, so setRegion
     * can come before or after this call.
     */
    public void setTextWatcher(){
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start >= 0 && min!=-1 && max!=-1) {
                    try {
                        int currentPage = Integer .parseInt(s.toString());
                        // A value below min is replaced only when one more digit would push it
                        // past max. With min 10 and max 50, typing 1 stays so that 15 can follow,
                        // but 6 becomes 10 because 60 exceeds 50. setText re-enters this method
                        // with an in-range value, which ends the loop. Empty text fails to parse
                        // and is left alone.
                        if (currentPage > max ) {
                            String newPage=String.valueOf(max);
                            RegionNumberEditText.this.setText(newPage);
                        } else if(currentPage < min && (long) currentPage * 10 > max) {
                            String newPage=String.valueOf(min);
                            RegionNumberEditText.this.setText(newPage);
                        }
                    } catch (NumberFormatException e) {
                        // 非数字内容不做限制
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }



            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
