/*
 * A base popup that inflates a layout, finds child views by the resource names ll_child_container
 * and title_container, and routes taps to a ClickCallback. The layout type must be set before
 * setPopupView, which reads it to choose how children are wired. Single gives each direct child of
 * the container a listener reporting its view id, List fills a RecyclerView with a PersonAdapter
 * reporting positions, and Custome leaves the wiring to subclasses. On dismiss the Activity
 * window's alpha returns to 1, the callback's disMiss runs and then the dismissWindow hook runs,
 * which subclasses override.
 */
package com.vellemex.viewlibrary.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PopupView extends PopupWindow {

    protected Activity context;

    protected LayoutType layoutType = LayoutType.Single;

    /**
     * 存放子视图的容器
     */
    protected LinearLayout ll_child_container;
    protected LinearLayout title_container;

    /**
     * 弹窗的内容视图
     */
    protected View contentView;

    private List<String> datas = new ArrayList<>();
    /**
     * 设置监听
     */
    private ClickCallback callback;


    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public void setPopupView(final Activity context, @LayoutRes int layout) {

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.contentView = inflater.inflate(layout, null);

        // Ids are looked up by name in the app's package, so any layout that declares those ids
        // works.
        int ll_child_id = contentView.getResources().getIdentifier("ll_child_container", "id",
                contentView.getContext().getPackageName());
        int title_id = contentView.getResources().getIdentifier("title_container", "id",
                contentView.getContext().getPackageName());
        ll_child_container = (LinearLayout) contentView.findViewById(ll_child_id);
        title_container = (LinearLayout) contentView.findViewById(title_id);
        //得到设备的宽度
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(contentView);
        // Full display width and content height are the defaults, which subclasses may override
        // after calling this.
        this.setWidth(w);
        this.setHeight((LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().setAttributes(lp);
        // 设置PopupWindow退出监听
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                //设置背景颜色变亮
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
                if (callback != null) {
                    callback.disMiss();
                }
                dismissWindow();
            }
        });

        // The callback is not null-checked in these listeners, so setIDClickCallBack must run
        // before the user taps a child.
        if (layoutType == LayoutType.Single) {
            for(int i=0; i<ll_child_container.getChildCount(); i++){
                ll_child_container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.ClickID(v.getId());
                    }
                });
            }
        } else if (layoutType == LayoutType.List) {
            View child = this.ll_child_container.getChildAt(0);

            // Only a RecyclerView as the first child is wired; any other first child is left
            // alone.
            if (child != null && child instanceof RecyclerView) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
                linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                RecyclerView recyclerView = (RecyclerView) child;
                recyclerView.setLayoutManager(linearLayoutManager);
                // The adapter receives the datas list object itself, which setData later refills.
                personAdapter = new PersonAdapter(datas, new OnItemClickListener<PersonAdapter.PersonHolder>() {
                    @Override
                    public void onItemClick(PersonAdapter.PersonHolder h, int position) {
                        callback.ClickID(position);
                    }
                }, context);

                recyclerView.setAdapter(personAdapter);
            }
        }
    }

    private PersonAdapter personAdapter;


    /**
     * Clears and refills that list, then notifies the adapter. It needs a prior setPopupView in
     * List mode, since personAdapter is only created there.
     */
    public void setData(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        personAdapter.notifyDataSetChanged();
    }

    /**
     * An empty hook run from the dismiss listener; subclasses reset their own views here.
     */
    protected void dismissWindow() {

    }

    /**
     * 以下拉方式显示弹窗
     */
    public void showPopupWindow(View v) {
        // Does nothing while already showing, so repeated taps do not show it twice.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(v);
        }
    }

    public void reSet() {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Sets the Activity window alpha directly; reSet does the same with 1.
     */
    public void reBg(float value) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = value;
        context.getWindow().setAttributes(lp);
    }

    public void setIDClickCallBack(ClickCallback callback) {
        this.callback = callback;
    }

    public enum LayoutType {

        List, //多个类型
        Single, //单类型
        Custome; //自定义
    }

    public interface ClickCallback {
        void ClickID(int id);
        void disMiss();
    }
}
