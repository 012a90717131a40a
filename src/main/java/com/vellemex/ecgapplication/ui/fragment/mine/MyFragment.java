/*
 * Builds the "Mine" tab as an SLTableView with two sections: a header made from the cached user
 * info, and a list of two entries that open their activities when tapped. initViewData rebuilds
 * dataLists from scratch and is rerun on the UI thread whenever "update_setting_success" arrives.
 * A separate "check_upgrade" event changes only the right-hand text of the device entry, and
 * initViewData carries that text over to the new entry so a rebuild keeps it. initViewData
 * notifies tableView's adapter, so initTableView must have built the table first.
 */
package com.vellemex.ecgapplication.ui.fragment.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.UserInfoBean;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.mine.EcgDeviceActivity;
import com.vellemex.ecgapplication.ui.activity.mine.SSprofileListActivity;
import com.vellemex.ecgapplication.ui.activity.mine.SystemSettingActivity;
import com.vellemex.ecgapplication.ui.cell.beanv2.MineHeadBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.MineItemBean;
import com.vellemex.ecgapplication.ui.fragment.BaseTranformCellFragment;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.UserInfoUtils;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * "Mine" tab: the account header, then the test persons and my ECG device entries; the settings
 * button opens the settings screen.
 */
public class MyFragment extends BaseTranformCellFragment {

    @BindView(R.id.tvMine)
    TextView tvMine;

    /**
     * The device entry currently in the list, kept so the upgrade event can update it in place; it
     * is null until initViewData first runs.
     */
    private MineItemBean deviceItem;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initTableView(ViewGroup contentlayout) {
        // A one-column grid with no sticky header, so each cell takes the full width and the
        // sections scroll together.
        tableView = new SLTableView.Builder(mContext)
                .setTableViewDataSource(this)
                .setTableViewDataSourcePlus(this)
                .setTableViewLayoutManagerExpand(this)
                .showStickyHeader(false)
                .setBgColor(mContext.getResources().getColor(R.color.color_background))
                .setLayoutManager(new GridLayoutManager(mContext, 1))
                .build();
        contentlayout.addView(tableView);
    }

    @Override
    protected void initData() {
        tvMine.setText(R.string.string_mine);
        initViewData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // A settings change can alter the header's name or photo, so the whole list is rebuilt.
        rxManager.on("update_setting_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refresh();
            }
        });
        rxManager.on("check_upgrade", new Action1<Boolean>() {
            @Override
            public void call(final Boolean isUpgrade) {
                // The handler changes the item and the adapter, so it moves to the UI thread first
                // and returns if no device entry exists yet.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceItem == null) return;
                        // A null or false value clears the marker; only true shows the new-version
                        // text.
                        deviceItem.setRightText(isUpgrade != null && isUpgrade ? getFragmentString(R.string.string_new_version) : "");
                        tableView.getTableViewAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void refresh() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initViewData();
            }
        });
    }

    private void initViewData() {
        // Rebuilt from empty each time: section 0 holds the header and section 1 the two entries,
        // and onCellViewClick relies on these section and row positions.
        dataLists.clear();
        ArrayList<CellBaseBean> head = new ArrayList<>();
        head.add(headBean());
        dataLists.add(head);

        ArrayList<CellBaseBean> items = new ArrayList<>();
        items.add(new MineItemBean(R.mipmap.icon_patient, R.mipmap.ic_right_arrow, R.string.string_manage_test_person, "", SSprofileListActivity.class));
        // Reads the old device entry before it is replaced, so an earlier new-version marker
        // survives the rebuild.
        String rightText = deviceItem == null ? "" : deviceItem.getRightText();
        deviceItem = new MineItemBean(R.mipmap.ic_ecg, R.mipmap.ic_right_arrow, R.string.string_my_ecg_device, rightText, EcgDeviceActivity.class);
        items.add(deviceItem);
        dataLists.add(items);

        tableView.getTableViewAdapter().notifyDataSetChanged();
    }

    private MineHeadBean headBean() {
        // Defaults used when there is no cached user record, no parsable data or no photo: an
        // empty name and a null image url.
        String name = "";
        String imgUrl = null;
        String userid = ECGApplication.getSPUID();
        // Reads the locally cached user info for this user id instead of requesting it; a missing
        // or empty record leaves the defaults.
        UserInfo userInfo = (UserInfo) DataManager.getInstance().queryOne("/api/v2/user/get_user_info", userid);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getData())) {
            UserInfoBean bean = GsonUtil.buildGsonI().fromJson(userInfo.getData(), UserInfoBean.class);
            if (bean != null && bean.getUserinfo() != null) {
                UserInfoBean.UserinfoEntity entity = bean.getUserinfo();
                // The nickname wins when present; otherwise the username is used, which may itself
                // be empty.
                name = !TextUtils.isEmpty(entity.getNickname()) ? entity.getNickname() : entity.getUsername();
                // MainModel caches the photo's download url under userid + photo id.
                if (!TextUtils.isEmpty(entity.getPhoto())) {
                    imgUrl = ECGApplication.getSpUtils().getString(userid + entity.getPhoto(), "");
                }
            }
        }
        String phone = UserInfoUtils.getUserPhone();
        // Example: with no phone saved and an e-mail on record, the e-mail becomes the second
        // line, and also the name if neither a nickname nor a username was found.
        if (TextUtils.isEmpty(phone)) phone = UserInfoUtils.getUserMail();
        if (TextUtils.isEmpty(name)) name = phone;
        return new MineHeadBean(name, phone, R.mipmap.user_base_info, imgUrl);
    }

    @Override
    public void onCellViewClick(View view, SLIndexPath sLIndexPath, Object object) {
        super.onCellViewClick(view, sLIndexPath, object);
        // Looks the bean up in dataLists by section and row, so the index path must match the
        // current contents.
        CellBaseBean cellBaseBean = dataLists.get(sLIndexPath.getSection()).get(sLIndexPath.getRow());
        // Only MineItemBean entries with an activity class navigate; other cells get only the base
        // class handling.
        if (cellBaseBean instanceof MineItemBean) {
            Class activity = ((MineItemBean) cellBaseBean).getActivity();
            if (activity != null) {
                startActivity(new Intent(mContext, activity));
            }
        }
    }

    @OnClick({R.id.setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting:
                startActivity(new Intent(mContext, SystemSettingActivity.class));
                break;
        }
    }
}
