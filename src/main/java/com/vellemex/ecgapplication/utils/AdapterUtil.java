package com.vellemex.ecgapplication.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自定义列表动态高度工具类
 */
public class AdapterUtil {

    /**
     * 获取listview的item高度 针对非滚动listview 并且listview的item为线性布局
     *
     * @param listView listview对象
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // An adapter that is not set leaves the view's current height untouched.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with 0, 0 means UNSPECIFIED for both sides, so each item reports its
            // natural height; this suits linear item layouts, and wrapped text may come out too
            // short.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n items add n-1 divider heights; with 3 items of 50px
        // and a 2px divider the height is 154. With no items this becomes minus one divider
        // height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 手动设置GridView的高度
     *
     * @param gridView
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int columncount) {
        // 获取gridview的adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 获取gridview中item的数量
        int itemCount = gridView.getCount();

        // 显示的行数
        int lineCount;
        // Rounds up so that a partial last row still counts; 7 items in 3 columns gives 3 rows. A
        // columncount of 0 throws ArithmeticException.
        if (itemCount % columncount == 0) {
            lineCount = itemCount / columncount;
        } else {
            lineCount = (itemCount / columncount + 1);
        }

        // 调用adapter的getView方法，测量item的总高度
        int totalHeight = 0;
        for (int i = 0; i < lineCount; i++) {
            // Only the first item of each row index (0..lineCount-1) is measured, so every row is
            // taken to be as tall as that item.
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            // One vertical spacing is added before every row after the first, so with 3 rows and
            // 10px spacing 20px is added in total.
            totalHeight += listItem.getMeasuredHeight() +
                    (i > 0 ? gridView.getVerticalSpacing() : 0);  // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
