/*
 * Precomputes a damped oscillation from start to end as a table of about 60 samples per second of
 * duration, and evaluate maps an animation fraction to one of those samples.
 */
package com.vellemex.viewlibrary.view.menu;

import android.animation.TypeEvaluator;

/**
 * 自定义插值器
 */

public class FloatEvaluator implements TypeEvaluator {
    private float dampingFactor = 5.0f;// 阻尼系数
    private float velocityFactor = 30.0f;// 速度因子
    private int sum = 0;
    private float[] value;

    public FloatEvaluator(long duration, float start, float end) {
        // The cast applies before the multiply, so a 500 ms duration gives 30 samples.
        sum = (int) duration * 60 / 1000;
        float space = end - start;
        value = new float[sum];

        for (int i = 0; i < sum; i++) {
            float n = 1.0f * i / sum;// 0——1增长,模拟时间
            value[i] = end - (float) (space * Math.pow(Math.E, -1 * dampingFactor * n) * Math.cos(velocityFactor * n));// 阻尼震动轨迹
        }
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int x = (int) (fraction * (sum - 1));
        return value[x];
    }
}
