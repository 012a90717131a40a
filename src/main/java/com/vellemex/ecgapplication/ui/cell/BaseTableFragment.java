/*
 * Base for fragments that show a table inside a root layout of the inflated view. onCreate keeps a
 * LayoutInflater built from mContext for subclasses. initView then finds the view with id
 * tableRootLayout and passes it to the subclass's initTableView, which adds the table content
 * there. isEnabledMVP reports false to BaseCompatFragment, and onDestroy clears rxManager when it
 * is set. refreshHeaderView and refreshFloorView return plain views painted with the background
 * color, and subclasses can override them.
 */
package com.vellemex.ecgapplication.ui.cell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;
import com.shanlin.library.sltableview.SLTableView;

public abstract class BaseTableFragment<P extends BasePresenter,M extends BaseModel> extends BaseCompatFragment<P,M> {

    /**
     * Returning false tells BaseCompatFragment that this fragment does not use MVP. A subclass can
     * override this to turn it back on.
     */
    @Override
    protected boolean isEnabledMVP() {
        return false;
    }

    protected LinearLayout tableRootLayout;
    protected SLTableView tableView;
    protected LayoutInflater inflater;

    public BaseTableFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance from mContext, so subclasses can inflate their cell
        // layouts with it.
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    @CallSuper
    protected void initView() {
        this.tableRootLayout = rootView.findViewById(R.id.tableRootLayout);
        initTableView(tableRootLayout);
    }

    /**
     * Puts the views from refreshHeaderView and refreshFloorView into the given
     * SuperSwipeRefreshLayout as its header and footer.
     */
    private void initTableRoot(SuperSwipeRefreshLayout superSwipeRefreshLayout) {
        superSwipeRefreshLayout.setHeaderView(refreshHeaderView());
        superSwipeRefreshLayout.setFooterView(refreshFloorView());
    }

    /**
     * 初始化表格布局，由fragment优先初始化
     * @param tableRootLayout
     */
    public abstract void initTableView(ViewGroup tableRootLayout) ;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because rxManager can be unset. The clear runs after the
        // parent's onDestroy.
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    /**设置头部**/
    public View refreshHeaderView() {
        // Each call creates a new View, so a header is never shared between layouts. The view
        // comes from getContext(), while the color is read through mContext.
        View headerView=new View(getContext());
        headerView.setBackgroundColor(mContext.getResources().getColor(R.color.color_background));
        return headerView;
    }

    /***设置脚部**/
    public View refreshFloorView() {
        View footerView=new View(getContext());
        footerView.setBackgroundColor(mContext.getResources().getColor(R.color.color_background));
        return footerView;
    }


}
