/*
 * Adds pull-up "load more" to SwipeRefreshLoadLayout with a circular spinner drawn near the bottom
 * edge. On its first layout it finds a RecyclerView child and attaches a bottom-reaching scroll
 * listener. Touch dispatch records the finger's down and last raw Y positions. On release, or on
 * the scroll listener's request, canLoad checks that the list is at its bottom, the drag was long
 * enough and no load is running. It then calls setLoading(true), which adds, animates and spins
 * the spinner and calls the OnLoadListener. The caller ends the cycle with setLoading(false),
 * which removes the spinner and clears the recorded positions.
 */
package com.vellemex.viewlibrary.view.swiperefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadSwipeRefreshLayout extends SwipeRefreshLoadLayout {

    /**
     * Opaque light colour shared by the circle background and the progress drawable.
     */
    private static final int CIRCLE_BG_LIGHT = 0xFFFAFAFA;
    private MaterialProgressDrawable mProgress;
    private OnLoadListener mOnLoadListener;

    private int mLastY;
    private CircleImageView mLoadView;
    private RecyclerView mListView;
    private View mListViewFooter;
    private int mYDown;// - 手指放下时的 Y 值

    int screen_height;

    /**
     * Minimum upward drag in pixels for isMoveOffset; onMeasure replaces the default with 64dp.
     */
    private int mSpinnerOffsetEnd = 128;

    /**
     * True while the progress drawable is spinning; set only by start() and cleared by stop().
     */
    private boolean start = false;
    /**
     * True while the spinner is attached and shown; visable() sets it and stop() clears it.
     */
    private boolean visable = false;

    /**
     * Built once on the first visable() call and reused, so its start and end values use the
     * screen_height from that moment.
     */
    private ObjectAnimator valueAnimator;
    private boolean isLoading = false;
    private boolean isCanLoad = true;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Offset added to the bottom edge when laying out the spinner; 0 until the first slide-in
     * ends.
     */
    int mCurrentTargetOffsetTop;
    private int mTouchSlop;// -  判断上滑的一个值

    public LoadSwipeRefreshLayout(Context context) {
        super(context);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        createLoadView();

        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }

    public LoadSwipeRefreshLayout(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        createLoadView();

        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }

    /**
     * The spinner is only created here, not added as a child, and stays GONE until visable() adds
     * it.
     */
    private void createLoadView() {

        mLoadView = new CircleImageView(getContext(), CIRCLE_BG_LIGHT);

        mProgress = new MaterialProgressDrawable(getContext(), this);
        mProgress.setBackgroundColor(CIRCLE_BG_LIGHT);
        mLoadView.setImageDrawable(mProgress);

        mLoadView.setVisibility(View.GONE);
    }

    /**
     * wasVisable is read before the flag is set, so only a show that follows a hidden state plays
     * the slide-in.
     */
    public void visable() {
        boolean wasVisable = visable;
        visable = true;
        /*
        * Make sure the view is up above the recycle
        * when the view is visible.
        * */
        removeView(mLoadView);
        addView(mLoadView);

        mProgress.setAlpha(255);
        mLoadView.setVisibility(View.VISIBLE);

        if (valueAnimator == null) {
            PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            // Example: screen_height 1000 and a 40px spinner give translationY from -1040 to -960,
            // a 2 × height move made while alpha goes from 0 to 1.
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", -screen_height - mLoadView.getMeasuredHeight(),
                    mLoadView.getMeasuredHeight() - screen_height);
            valueAnimator = ObjectAnimator.ofPropertyValuesHolder(mLoadView, alphaValuesHolder, holder);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The first property holder is alpha, so the value runs from 0 to 1: rotation
                    // reaches 0.5, the arc trim reaches 0.8 and the alpha reaches 255.
                    float value = (float) animation.getAnimatedValue();
                    mProgress.setProgressRotation(0.5f * value);
                    mProgress.setStartEndTrim(0f, 0.8f * value);
                    mProgress.setArrowScale(value);
                    mProgress.setAlpha((int) (value * 255));

                    mLoadView.setAlpha((int) (value * 255));
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    visable = true;
                    // Inverts the top formula in onLayout, so the next layout keeps the spinner
                    // where it ended.
                    mCurrentTargetOffsetTop = mLoadView.getTop() - getMeasuredHeight() + mLoadView.getMeasuredHeight() * 5 / 3;
                }
            });
        }

        // The slide-in runs when the spinner was not shown before this call.
        if (! valueAnimator.isRunning() && ! wasVisable) {
            mProgress.showArrow(true);
            valueAnimator.start();
        }
    }

    /**
     * Needs visable() first; the start flag keeps repeated calls from restarting the drawable.
     */
    public void start() {
        if (visable && !start) {
            start = true;
            mProgress.start();
        }
    }

    /**
     * Does nothing unless start() ran, so the spinner is detached and both flags cleared together,
     * and the next visable() replays the slide-in.
     */
    public void stop() {
        if (start) {
            // Start by removing the currently visible loadView
            removeView(mLoadView);
            mLoadView.setVisibility(View.GONE);
            mProgress.stop();

            start = false;
            visable = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The list is searched lazily, because children from inflation exist only by layout time.
        if (mListView == null) {
            getListView();
        }

        // Place the load view horizontally centered near the bottom
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }

        // Stored for the slide-in distances in visable().
        this.screen_height = height;

        int loadViewWidth = mLoadView.getMeasuredWidth();
        int loadViewHeight = mLoadView.getMeasuredHeight();

        // Example: width 1080, height 1800, offset 0 and a 110px spinner give left 485, right 595,
        // top 1617 and bottom 1727, centred and about two thirds of a spinner above the bottom
        // edge.
        mLoadView.layout((width / 2 - loadViewWidth / 2), height + mCurrentTargetOffsetTop - loadViewHeight * 5 / 3,
                (width / 2 + loadViewWidth / 2), height + mCurrentTargetOffsetTop - loadViewHeight * 2 / 3);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: density 2.75 gives 176 pixels of required drag.
        mSpinnerOffsetEnd = (int) (metrics.density * 64.0F);

        int loadWidth = (int) (metrics.density * 40.0F);
        int loadHeight = (int) (metrics.density * 40.0F);

        // The spinner is measured here at exactly 40dp square, whether or not it is attached.
        mLoadView.measure(MeasureSpec.makeMeasureSpec(loadWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(loadHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Finds the RecyclerView among the first three children
     */
    private void getListView() {
        if (getChildCount() > 0) {
            // Indices past the last child give null from getChildAt, which fails instanceof. If
            // several RecyclerViews match, the last one is kept and each gets a listener.
            for (int i = 0; i < 3; i++) {
                View childView = getChildAt(i);
                if (childView instanceof RecyclerView) {
                    mListView = (RecyclerView) childView;

                    initScrollListener();
                    Log.d(VIEW_LOG_TAG, "### find recyclerView" );
                }
            }
        }
    }

    private void initScrollListener() {
        RecyclerView.LayoutManager mLayoutManager = mListView.getLayoutManager();

        // Scroll-triggered requests still pass through canLoad, so they also need the last
        // recorded drag to qualify.
        RecyclerView.OnScrollListener onScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (canLoad()) {
                    loadData();
                }
                Log.i(VIEW_LOG_TAG, "### onLoadMore");
            }
        };
        this.scrollListener = onScrollListener;
        mListView.removeOnScrollListener(onScrollListener);
        mListView.addOnScrollListener(onScrollListener);
    }

    // - 分发触摸事件给子 View，一般是 直接将事件交给父类处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            // Positions are only recorded here; every event still goes to super unchanged.
            case MotionEvent.ACTION_DOWN:
                // - 判断什么时间开始处理 - 记录按下时的坐标
                mYDown = (int) ev.getRawY();
                // Cleared so a tap with no move fails isMoveOffset.
                mLastY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // - 判断什么时候释放处理 - 时刻记录下移动可能释放的地方
                mLastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // - 开始执行对应的任务
                if (canLoad()) {
                    loadData();
                }

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * - Are you sure you can
     *
     * @return can
     */
    private boolean canLoad() {
        // isCanLoad is the caller's switch; isLoading blocks a second request until
        // setLoading(false).
        return isBottom() && !isLoading && isPullUp() && isMoveOffset() && isCanLoad;
    }

    /**
     * - Determine whether to slide to the bottom of the list,
     * - then you can update it
     *
     * @return if its bottom
     */
    private boolean isBottom() {
        if (null != mListView && null != mListView.getAdapter() && (mListView.getLayoutManager() instanceof LinearLayoutManager)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();

            int itemCount = mListView.getAdapter().getItemCount();
            layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            // An empty adapter also counts as the bottom, because the last visible position is
            // then NO_POSITION (-1), which equals 0 - 1.
            if (lastVisibleItemPosition == (itemCount - 1)) {
                return true;
            }
        }
        return false;
    }

    /// 判断是否满足上滑的距离
    private boolean isPullUp() {
        // Raw Y falls as the finger moves up, so a positive difference means an upward drag at
        // least one touch slop long.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    // 判断是否达到上拉的距离
    private boolean isMoveOffset() {
        // Example: down at 1500 and last at 1300 is a 200px drag, which passes a 176px threshold.
        return (mLastY > 0) && ((mYDown - mLastY) >= mSpinnerOffsetEnd);
    }

    /**
     * Loading the data
     */
    private void loadData() {
        // Without a listener nothing happens and no loading state is set.
        if (null != mOnLoadListener) {
            // Set status bar for load.
            setLoading(true);// 在 start 方法中
            mOnLoadListener.onLoad();
        }
    }

    public void setCanLoad(boolean canLoad) {
        isCanLoad = canLoad;
    }

    /**
     * Callers must pass false when their load finishes, or every later load stays blocked.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;

        if (isLoading) {
            visable();
            start();
        } else {
            stop();
            // Clearing both positions makes the finished gesture fail isPullUp and isMoveOffset,
            // so it cannot start another load.
            mYDown = mLastY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
