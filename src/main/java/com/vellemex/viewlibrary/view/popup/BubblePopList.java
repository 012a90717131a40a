/*
 * Shows one inflated or supplied view as a drop-down PopupView beside an anchor, through a lazily
 * created shared instance. initPopup must run first: it stores the Activity and builds the
 * PopupView and AnimUtil that both showPop variants and the alpha helpers use. Every show
 * registers a dismiss listener that puts the Activity window's alpha back to 1. A private routine
 * can animate that alpha between 0.7 and 1, flipping direction each time an animation ends.
 */
package com.vellemex.viewlibrary.view.popup;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import com.ui.base.R;

public class BubblePopList {

    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 500;

    private float bgAlpha = 1f;
    private boolean bright = false;//判断属性动画
    private Activity mContext;

    private AnimUtil animUtil;

    private static BubblePopList poplist;

    private PopupView mPopupWindow;

    /**
     * Double-checked lazy creation; the instance is not tied to any Activity until initPopup is
     * called.
     */
    public static BubblePopList getPoplist() {
        if (null == poplist) {
            synchronized (BubblePopList.class) {
                if (null == poplist) {
                    poplist = new BubblePopList();
                }
            }
        }
        return poplist;
    }

    /**
     * Calls the previous popup's dismissWindow hook before replacing it, so each call starts from
     * a fresh popup and animator bound to the given Activity.
     */
    public void initPopup(Activity context) {
        mContext = context;
        if (mPopupWindow != null) {
            mPopupWindow.dismissWindow();
        }
        mPopupWindow = new PopupView();
        animUtil = new AnimUtil();
    }

    public void showPop(View btn, @LayoutRes int layoutID) {
        View contentView = LayoutInflater.from(mContext).inflate(layoutID, null);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Places the popup below the anchor, shifted 100 px to the left of the anchor's left edge.
        mPopupWindow.showAsDropDown(btn, -100, 0);
        setDismiss();
    }

    public void dismissWindow() {
        if (null != mPopupWindow) {
            mPopupWindow.dismissWindow();
        }
    }

    public void showPop(View anchor, View contentView) {
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor, -100, 0);
        setDismiss();
    }

    private void setDismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is added on every call, including when alpha is restored to 1.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 切换背景透明度动画
     */
    private void toggleBright() {
        //参数设置
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //根据不同的状态设置透明度的实时值
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                //设置背景的透明度
                backgroundAlpha(bgAlpha);
            }
        });
        // Flipping bright after each run makes the next toggle animate in the other direction.
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //每次结束后，确定亮暗状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }
}
