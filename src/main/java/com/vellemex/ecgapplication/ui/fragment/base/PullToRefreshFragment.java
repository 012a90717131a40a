/*
 * Binds a ListView adapter to the PullToRefreshListView found under R.id.pullToRefreshListView,
 * and during initView sets the empty-state view, enables both pull directions and sets their
 * header and footer labels. The fragment registers itself as the refresh listener in initEvent.
 * onPullDownToRefresh and onPullUpToRefresh are empty, so subclasses load data there and call
 * onRefreshComplete to close the indicator. A page counter starting at 1 is exposed through
 * upLoadPageIndex, downPageIndex and resetPageIndex; nothing here changes it on its own.
 */
package com.vellemex.ecgapplication.ui.fragment.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;

public abstract class PullToRefreshFragment<P extends BasePresenter, M extends BaseModel> extends BaseListFragment<P, M, BaseAdapter, PullToRefreshListView> implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private boolean isEnableRefresh = false;

    public enum PullType {
        Up, Down
    }

    /**
     * Neither method clamps it, so stepping down from 1 gives 0.
     */
    private int loadPageIndex = 1;
    /**
     * Starts as Down and is changed only by subclasses.
     */
    protected PullType pullType = PullType.Down;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the overridable isEnableRefresh() in the field of the same name.
        isEnableRefresh = isEnableRefresh();
    }

    @Override
    protected void initView() {
        // super.initView must run first, because it sets refreshView, which the empty view and the
        // labels below write to.
        super.initView();
        initEmptyView();
        initPullToRefresh();
    }

    protected void downPageIndex() {
        loadPageIndex--;
    }

    protected int PageIndex() {
        return this.loadPageIndex;
    }

    protected void resetPageIndex() {
        this.loadPageIndex = 1;
    }

    protected void upLoadPageIndex() {
        this.loadPageIndex++;
    }

    @CallSuper
    @Override
    protected void initEvent() {
        // refreshView is null when the layout has no view with that id.
        if (refreshView != null)
            refreshView.setOnRefreshListener(this);
    }


    @Override
    protected boolean isEnabledMVP() {
        return true;
    }

    @Override
    protected void bindAdapter(BaseAdapter adapter) {
        // getAdapter returns null by default, in which case no adapter is set.
        if (adapter != null && refreshView != null) {
            refreshView.setAdapter(adapter);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    protected void onRefreshComplete() {
        // Requires refreshView to be non-null.
        refreshView.onRefreshComplete();
    }

    protected void initEmptyView() {

        // Default empty state: a no-history-data message on the bg_fm background.
        setDefaultEmptyLayoutView(R.string.string_no_history_data, R.color.bg_fm);
    }

    protected void initPullToRefresh() {

        setDefaultLoadText(R.string.string_pull_down_refresh,
                R.string.string_refreshing,
                R.string.string_relese_refreshing,
                R.string.string_pull_up_loadmore,
                R.string.string_loading_more,
                R.string.string_relese_to_loadmore);
    }

    protected void setDefaultEmptyLayoutView(@StringRes int contentSrcId, @ColorRes int bgColor) {

        // A full-size vertical column with two zero-size, weight-1 spacers around the wrap-content
        // text centres the text vertically (-1 is MATCH_PARENT, -2 is WRAP_CONTENT).
        TextView textView = new TextView(mContext);
        textView.setText(contentSrcId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(-2, -2);
        tvParams.gravity = Gravity.CENTER;

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setBackgroundColor(getResources().getColor(bgColor));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);
        linearLayout.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1f));
        linearLayout.addView(textView, tvParams);
        linearLayout.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1f));
        refreshView.setEmptyView(linearLayout);
    }

    /**
     * Same centred layout as above, with the image placed above the text; both share one
     * wrap-content, centred LayoutParams.
     */
    protected void setDefaultEmptyLayoutView(@StringRes int contentSrcId, @DrawableRes int drawableId, @ColorRes int bgColor) {
        ImageView image = new ImageView(mContext);
        image.setImageResource(drawableId);
        TextView textView = new TextView(mContext);
        textView.setText(contentSrcId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setBackgroundColor(getResources().getColor(bgColor));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);
        LinearLayout.LayoutParams liLayoutPrams = new LinearLayout.LayoutParams(-2, -2);
        liLayoutPrams.gravity = Gravity.CENTER;
        linearLayout.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1f));
        linearLayout.addView(image, liLayoutPrams);
        linearLayout.addView(textView, liLayoutPrams);
        linearLayout.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1f));
        refreshView.setEmptyView(linearLayout);
    }

    protected void setDefaultLoadText(@StringRes int labelFroPullStart, @StringRes int refreshingLabel,
                                      @StringRes int labelForRelease, @StringRes int footerLabelForPullStart,
                                      @StringRes int footerRefreshingLabel, @StringRes int footerLabelForRelease) {

        // Mode.BOTH enables both pull-down and pull-up.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // (true, false) targets only the header labels, and (false, true) below targets only the
        // footer labels.
        ILoadingLayout headerLayout = refreshView.getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel(mContext.getString(labelFroPullStart));
        headerLayout.setRefreshingLabel(mContext.getString(refreshingLabel));
        headerLayout.setReleaseLabel(mContext.getString(labelForRelease));

        ILoadingLayout footerLoadingLayout = refreshView.getLoadingLayoutProxy(false, true);
        footerLoadingLayout.setPullLabel(mContext.getString(footerLabelForPullStart));
        footerLoadingLayout.setRefreshingLabel(mContext.getString(footerRefreshingLabel));
        footerLoadingLayout.setReleaseLabel(mContext.getString(footerLabelForRelease));
    }

    protected boolean isEnableRefresh() {
        return true;
    }

    @Override
    protected PullToRefreshListView getListView() {
        // Returns null if the inflated layout lacks this id.
        return (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The default null leaves the list without an adapter until a subclass overrides this.
        return null;
    }
}
