/*
 * Slides a TextView left by three quarters of the screen width, then back in from the right over
 * the same distance, setting the new text as the set starts; the last set is kept statically so
 * clearAnimator can cancel it.
 */
package com.vellemex.ecgapplication.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class ShowAnimatorUtil {
	/**
	 * 多个辅助动画
	 * 1.pre为动画完成执行before 参数1,参数2的值是动画当前的初始值和结束值
	 * 2.post是动画完成执行end after 参数1,参数2的值是动画当前的结束值和初始值
	 */
	private static AnimatorSet animatorSet_last;
	public static  void showTextAnimationSet(final TextView textView,final  String result_last){
		if(textView==null){
			return;
		}
		textView.setTranslationX(0);
		AnimatorSet animatorSet = new AnimatorSet();
		// On a 1080-pixel screen the offset is 810: 0 to -810 in one second, then 810 back to 0.
		ObjectAnimator pre = ObjectAnimator.ofFloat(textView,"translationX",0,-textView.getResources().getDisplayMetrics().widthPixels*3/4);
		pre.setInterpolator(new LinearInterpolator());
		pre.setDuration(1000);
		ObjectAnimator post = ObjectAnimator.ofFloat(textView, "translationX", textView.getResources().getDisplayMetrics().widthPixels*3/4, 0);
		post.setDuration(1000);
		post.setInterpolator(new LinearInterpolator());

		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				textView.setText(result_last);
			}

			@Override
			public void onAnimationEnd(Animator animator) {

			}

			@Override
			public void onAnimationCancel(Animator animator) {
				animatorSet_last=null;
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		animatorSet.playSequentially(pre, post);

		animatorSet.start();
		animatorSet_last = animatorSet;
	}

	public static  void clearAnimator(){
			// Cancel triggers onAnimationCancel, which clears the stored reference; a set that
			// ended normally stays stored.
			if(animatorSet_last != null && animatorSet_last.isRunning()){
				try {
					animatorSet_last.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}
}
