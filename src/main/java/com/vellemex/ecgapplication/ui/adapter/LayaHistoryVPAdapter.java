/*
 * Serves a fixed list of ready-made Views as ViewPager pages. A page's view is added to the
 * container when the pager asks for it and removed when the pager drops it. The view itself serves
 * as the page key, and isViewFromObject compares it by identity.
 */
package com.vellemex.ecgapplication.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Description : 测量历史ViewPage适配器
 */
public class LayaHistoryVPAdapter extends PagerAdapter{

    private List<View> mViewList;

    public LayaHistoryVPAdapter(List<View> list){
        mViewList = list;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
