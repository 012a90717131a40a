/*
 * A four-line score block inflated from view_risk_score. It shows value, unit, describe and
 * content texts and hides each one that is empty.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.base.R;

public class ScoreView extends LinearLayout {

    private TextView value,unit,describe,content;

    public ScoreView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context){
        View.inflate(context, R.layout.view_risk_score,this);
        value=(TextView)findViewById(R.id.value);
        unit=(TextView)findViewById(R.id.unit);
        describe=(TextView)findViewById(R.id.describe);
        content=(TextView)findViewById(R.id.content);

    }

    /**
     * 传入4行数据，{value} {unit} {title} {content}
     * @param datas
     */
    public void setData(String... datas){
        // Null or no arguments hide the whole view. One to three arguments change nothing and keep
        // the previous texts and visibility.
        if(datas!=null && datas.length!=0){
            // Only the first four entries are used. A null or empty entry is set to "" and its
            // TextView is made GONE, the others are shown, and the view becomes visible again
            // after an earlier hide.
            if(datas.length>=4){
                this.setVisibility(VISIBLE);
                value.setText(TextUtils.isEmpty(datas[0])?"":datas[0]);
                value.setVisibility(TextUtils.isEmpty(datas[0])?GONE:VISIBLE);
                unit.setText(TextUtils.isEmpty(datas[1])?"":datas[1]);
                unit.setVisibility(TextUtils.isEmpty(datas[1])?GONE:VISIBLE);
                describe.setText(TextUtils.isEmpty(datas[2])?"":datas[2]);
                describe.setVisibility(TextUtils.isEmpty(datas[2])?GONE:VISIBLE);
                content.setText(TextUtils.isEmpty(datas[3])?"":datas[3]);
                content.setVisibility(TextUtils.isEmpty(datas[3])?GONE:VISIBLE);
            }
        }else {
            this.setVisibility(GONE);
        }
    }
}
