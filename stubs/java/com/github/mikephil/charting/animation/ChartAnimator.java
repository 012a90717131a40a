// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting, not served by any registry here),
// written from the project's callers only.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Holds the animation phases (0..1) the renderers multiply with; animateX/Y run them from 0 to 1.
 */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator() {
        mListener = null;
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                if (mListener != null) mListener.onAnimationUpdate(animation);
            }
        });
        mPhaseX = 0f;
        a.start();
    }

    public void animateY(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                if (mListener != null) mListener.onAnimationUpdate(animation);
            }
        });
        mPhaseY = 0f;
        a.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

}
