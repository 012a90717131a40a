package com.vellemex.viewlibrary.view.menu;

/**
 * Callbacks for an action menu: item taps and the end of its grow or shrink animation.
 */
public interface OnActionItemClickListener {
    public void onItemClick(int position);
    /**
     * 收到动画结束事件
     *
     * @param anim  true 为放大事件，false 为缩小时间
     */
    public void onAnimationEnd(boolean anim);
}
