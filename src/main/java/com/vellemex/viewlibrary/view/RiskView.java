/*
 * A layout with two panels, fmh and vasc, each showing a title and a content text, inflated from
 * view_risk_lay. Both panels are filled with the resource titles and "--" as soon as the view is
 * built, and setData replaces all four texts at once.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.base.R;

/**
 * 专门为评估风险建模类页面编写的自定义View
 *
 * 数据传入分别为， [fmh的title] [fmh的内容] [vasc的title] [vasc的内容]
 * 传入数据时参数为4个
 *
 */
public class RiskView extends LinearLayout {

    public RiskView(Context context) {
        super(context);
        initView(context);
    }

    public RiskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RiskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * These are looked up once in initView. setData writes only into lay_fmh and lay_vasc.
     */
    View lay_fmh;
    View lay_vasc;
    View lay_line;

    void initView(Context context){
        View.inflate(context, R.layout.view_risk_lay,this);

        lay_fmh=findViewById(R.id.lay_fmh);
        lay_vasc=findViewById(R.id.lay_vasc);
        lay_line = findViewById(R.id.lay_line);
        // This runs in every constructor after inflation, so the panels hold the default titles
        // and "--" before any setData call.
        setData(getDefaultDatas());
    }

    /**
     * 数据传入分别为， [fmh的title] [fmh的内容] [vasc的title] [vasc的内容]
     * 传入数据时参数为4个
     * @return
     */
    public String[] getDefaultDatas(){
        String[] datas = new String[]{getResources().getString(R.string.uvl_fmh_risk_title),"--",getResources().getString(R.string.uvl_vasc_risk_title),"--"};
        return datas;
    }

    /**
     * 数据传入分别为， [fmh的title] [fmh的内容] [vasc的title] [vasc的内容]
     * 传入数据时参数为4个
     * @param datas
     */
    public void setData(String... datas){
        // Null or any other count of arguments is ignored, and the current texts stay in place.
        if(datas != null && datas.length == 4) {
            String fmh_title = datas[0];
            String fmh_content = datas[1];
            String vasc_title = datas[2];
            String vasc_content = datas[3];
            setLayTxtStyle(lay_fmh,fmh_title,fmh_content);
            setLayTxtStyle(lay_vasc,vasc_title,vasc_content);
        }
    }

    private void setLayTxtStyle(View lay, String title, String content) {
        // Both panels use the same tv_title and tv_content ids, so the lookup is scoped to the
        // given panel rather than to this view.
        TextView tv_title = (TextView) lay.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) lay.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
    }
}
