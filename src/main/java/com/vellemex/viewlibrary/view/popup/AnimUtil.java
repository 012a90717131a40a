/*
 * Runs one linear float animation at a time from values stored by setValueAnimator, which returns
 * this for chaining. startAnimator cancels any run still going and builds a new animator. Each
 * tick and the end call whichever single update listener and end listener the fields hold at that
 * moment.
 */
package com.vellemex.viewlibrary.view.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Small wrapper around a float ValueAnimator with a progress and an end callback.
 */
public class AnimUtil {
    private ValueAnimator valueAnimator;
    private UpdateListener updateListener;
    private EndListener endListener;
    private long duration;
    private float start;
    private float end;

    public AnimUtil setValueAnimator(float start, float end, long duration) {
        this.start = start;
        this.end = end;
        this.duration = duration;
        return this;
    }

    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        // Linear timing makes the value proportional to elapsed time: going from 0 to 100 over
        // 1000 ms reports about 25 at 250 ms.
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    updateListener.progress((Float) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.endUpdate(animation);
                }
            }
        });
        valueAnimator.start();
    }

    public void addUpdateListener(UpdateListener updateListener) {
        // One listener of each kind is kept; adding another replaces it.
        this.updateListener = updateListener;
    }

    public void addEndListner(EndListener endListener) {
        this.endListener = endListener;
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }

    public interface UpdateListener {
        void progress(float progress);
    }
}
