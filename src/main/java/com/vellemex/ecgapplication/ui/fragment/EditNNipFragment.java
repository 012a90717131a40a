/*
 * Shows a form for entering a blood-pressure reading for a selected profile and saves it as a
 * local record. initData takes the profile from the arguments and builds one section of three
 * rows: a custom name row that opens the profile picker, and numeric high and low rows keyed
 * "high_nnip" and "low_nnip". Each onResume posts MSG_UPDATE_USER, whose handler reloads the
 * current profile from SsUtil and rewrites the name row, so a choice made in the picker shows on
 * return. saveNNip checks the two entries, builds the record, hands it to DataManager and then
 * finishes the host activity.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.SsNibpDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.SelectSSprofileActivity;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoKeyValueBean;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoKeyValueCell;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.viewlibrary.view.ViewHolder;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CustomCell;
import com.vellemex.viewlibrary.view.customcell.CustomCellBaseBean;
import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;
import com.shanlin.library.sltableview.SLTableViewCell;

import java.util.ArrayList;
import java.util.HashMap;

public class EditNNipFragment extends BaseTranformCellFragment implements View.OnClickListener {

    /**
     * Profile the reading is saved against; it starts as the argument, is replaced by SsUtil's
     * current user on each resume, and while null it blocks saving.
     */
    private SsProfileBean ssProfileBean;

    /**
     * What code of the handler message posted in onResume and matched in onUIHandleMessage.
     */
    private final int MSG_UPDATE_USER = 100;

    /**
     * Stores the profile under "bundle_ssprofilebean", the same key initData reads back.
     */
    public static EditNNipFragment newInstance(SsProfileBean ssProfileBean) {

        EditNNipFragment editNNipFragment = new EditNNipFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_ssprofilebean", ssProfileBean);
        editNNipFragment.setArguments(bundle);
        return editNNipFragment;
    }

    @Override
    public void initTableView(ViewGroup add_cells_bodyorhead) {
        tableView = new SLTableView.Builder(mContext)
                .setTableViewDataSource(this)
                .setTableViewDataSourcePlus(this)
                .setTableViewLayoutManagerExpand(this)
                .showStickyHeader(false)
                .setBgColor(mContext.getResources().getColor(R.color.color_background))
                .setLayoutManager(new GridLayoutManager(mContext, 1))
                .build();
        add_cells_bodyorhead.addView(tableView);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from SelectSSprofileActivity, so the name row
        // shows the profile chosen there.
        getUIHandler().sendEmptyMessage(MSG_UPDATE_USER);
    }

    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        if (msg.what == MSG_UPDATE_USER) {
            // The current user replaces the profile that came in through the arguments; if it is
            // null the name row becomes empty and saving is refused.
            ssProfileBean = SsUtil.getInstance().getCurrentUser();
            if (dataLists.size() > 0) {
                ArrayList<CellBaseBean> cellBaseBeans = dataLists.get(0);
                if (cellBaseBeans.size() > 0) {
                    // initViewData puts the name cell first in section 0, so this cast depends on
                    // that row order.
                    EditNnipCellBean editNnipCellBean = (EditNnipCellBean) cellBaseBeans.get(0);
                    editNnipCellBean.setContent(getSSName());
                }
            }
            tableView.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        ssProfileBean = (SsProfileBean) getArguments().getSerializable("bundle_ssprofilebean");
        initViewData();
    }

    @Override
    public void onCellViewClick(View view, SLIndexPath indexPath, Object cellBaseBean) {
        super.onCellViewClick(view, indexPath, cellBaseBean);
        int section = indexPath.getSection();
        int row = indexPath.getRow();
        // Only the name row reacts to a tap; the high and low rows are edited in place.
        if (section == 0 && row == 0) {
            Intent intent = new Intent(mContext, SelectSSprofileActivity.class);
            intent.putExtra("is_show_add", false);
            startActivity(intent);
        }
    }

    @Override
    public void onBindCell(SLTableView tableView, SLTableViewCell cell, SLIndexPath indexPath, int sectionCount, int rowCount) {
        super.onBindCell(tableView, cell, indexPath, sectionCount, rowCount);
        int section = indexPath.getSection();
        int row = indexPath.getRow();
        ArrayList<CellBaseBean> cellBaseBeans = dataLists.get(section);
        CellBaseBean cellBaseBean = cellBaseBeans.get(row);
        // Only the key-value rows, the high and low entries, get the length filter; the custom
        // name row falls to default.
        switch (cellBaseBean.getCellType()) {
            case CellTypeTypeBasicKeyValue:

                BasicInfoKeyValueCell basicInfoKeyValueCell = (BasicInfoKeyValueCell) cell;
                // Five characters is more than any value in the accepted ranges needs; longer
                // input is cut off as it is typed.
                int maxLength = 5;
                InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
                basicInfoKeyValueCell.getEdContentRight().setFilters(filters);
                break;
            default:
                break;
        }
    }

    private void initViewData() {
        // Clearing first means a repeated call rebuilds the one section instead of appending a
        // second.
        dataLists.clear();
        ArrayList<CellBaseBean> general_info = new ArrayList<>();
        // The name row starts with the argument profile's name, or empty so the "please select"
        // hint shows instead.
        EditNnipCellBean editNnipCellBean = new EditNnipCellBean(getFragmentString(R.string.string_eidt_nnip_name)
                , getSSName(), getFragmentString(R.string.string_eidt_nnip_please_select));
        editNnipCellBean.setOnCustomCell(new CustomCellBaseBean.OnCustomCell() {
            @Override
            public int getLayoutRes() {
                return R.layout.view_cell_nnip;
            }

            @Override
            public void onSetDataView(CustomCell rendCell, CustomCellBaseBean bean) {
                EditNnipCellBean nnipCellBean = (EditNnipCellBean) bean;
                View itemView = rendCell.getContentView();

                // Routes taps on the whole row to this fragment's cell-click handling, which opens
                // the picker.
                rendCell.bindCellViewClick(rendCell.itemView, EditNNipFragment.this);
                TextView tv_left = ViewHolder.get(itemView, R.id.tvLeft);
                TextView txt_right = ViewHolder.get(itemView, R.id.edContent);
                tv_left.setText(nnipCellBean.getLeft());
                tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv_left.setTextColor(Color.BLACK);
                txt_right.setTextColor(Color.BLACK);
                txt_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txt_right.setHint(nnipCellBean.getContent_hint());
                txt_right.setText(nnipCellBean.getContent());
            }
        });
        general_info.add(editNnipCellBean);

        BasicInfoKeyValueBean highBean = new BasicInfoKeyValueBean(
                getFragmentString(R.string.string_eidt_nnip_high_nnip), ""
                , getFragmentString(R.string.string_eidt_nnip_high_qujian));
        // tableView.keyValues() returns this row's text under this key, so it must match the
        // "high_nnip" lookup in saveNNip.
        highBean.setKey("high_nnip");
        highBean.setLeftTextColor(Color.BLACK);
        highBean.setRightTextColor(Color.BLACK);
        // Numeric input sets the keyboard type; praseInt still guards against text that does not
        // parse.
        highBean.setInputType(InputType.TYPE_CLASS_NUMBER);
        general_info.add(highBean);
        BasicInfoKeyValueBean lowBean = new BasicInfoKeyValueBean(getFragmentString(R.string.string_eidt_nnip_low_nnip), ""
                , getFragmentString(R.string.string_eidt_nnip_low_qujian));
        lowBean.setKey("low_nnip");
        lowBean.setLeftTextColor(Color.BLACK);
        lowBean.setRightTextColor(Color.BLACK);
        lowBean.setInputType(InputType.TYPE_CLASS_NUMBER);
        general_info.add(lowBean);
        dataLists.add(general_info);
        tableView.notifyDataSetChanged();
    }

    /**
     * Returns the profile's name, or "" when there is no profile, no ssinfo or an empty name.
     */
    private String getSSName() {
        String ssName = "";
        if (ssProfileBean != null) {
            SsinfoEntity ssinfo = ssProfileBean.getSsinfo();
            if (ssinfo != null && !TextUtils.isEmpty(ssinfo.getSsname())) {
                ssName = ssinfo.getSsname();
            }
        }

        return ssName;
    }

    @Override
    public void onClick(View v) {
        // Any click delivered to this listener triggers a save.
        saveNNip();
    }

    public void saveNNip() {
        // Values come back keyed by the bean keys and are cast to String; a missing key gives
        // null, which the emptiness check rejects.
        final HashMap<String, Object> infochoicemapvalue = tableView.keyValues();


        // A selected profile is required before the values are checked at all.
        if (ssProfileBean == null) {
            showToastMsg(getFragmentString(R.string.string_eidt_nnip_please_selectss));
            return;
        }
        String high_value = (String) infochoicemapvalue.get("high_nnip");
        String low_value = (String) infochoicemapvalue.get("low_nnip");

        if (TextUtils.isEmpty(high_value) || TextUtils.isEmpty(low_value)) {
            showToastMsg(getFragmentString(R.string.string_eidt_nnip_please_write_blood));
            return;
        }
        // Text that does not parse, e.g. "1.5", becomes -1 and so fails the range checks below.
        int h_v = praseInt(high_value);
        int l_v = praseInt(low_value);


        // The high value must lie in 50 to 250 inclusive; e.g. 260 or 45 is rejected with a toast.
        if (h_v > 250 || h_v < 50) {
            showToastMsg(getFragmentString(R.string.string_eidt_nnip_record_height_blood_qujian));
            return;
        }
        // The low value must lie in 30 to 140 inclusive. The two are checked independently, so
        // high 90 with low 120 passes and is ordered in the private saveNNip.
        if (l_v > 140 || l_v < 30) {
            showToastMsg(getFragmentString(R.string.string_eidt_nnip_record_low_blood_qujian));
            return;
        }
        // The original strings are stored, not the parsed ints, so an entry like "080" keeps its
        // leading zero.
        saveNNip(ssProfileBean.getSsid(), high_value, low_value);
        // Closes the host activity right after the record is handed to DataManager.
        mContext.finish();
    }

    /**
     * Builds the reading with the user id from ECGApplication, record mode "20000", meds flag
     * false and the current time, serialises it with Gson into an SSNibpData row, and passes that
     * row to DataManager with the add-data API path.
     */
    private void saveNNip(String ssid, String high, String low) {
        String userid = ECGApplication.getSPUID();
        SsNibpDataBean ssecgDataBeans = new SsNibpDataBean();
        ssecgDataBeans.setSsid(ssid);
        ssecgDataBeans.setUserid(userid);
        ssecgDataBeans.setRecordmode("20000");
        ssecgDataBeans.setMedsflag(false);
        long currentTime = DateUtil.currentSubtleTime();
        ssecgDataBeans.setTimestamp(currentTime + "");
        // The detect time is formatted from the timestamp divided by 1000, while the raw value is
        // kept as the timestamp string.
        ssecgDataBeans.setDetecttime(DateUtil.timeWithMS(currentTime / 1000));

        // the larger value is stored as systolic
        float systolic = 0;
        float diastoic = 0;
        if (!TextUtils.isEmpty(low) && !TextUtils.isEmpty(high)) {
            systolic = Float.valueOf(low);
            diastoic = Float.valueOf(high);
            // Example: high "120", low "80" gives systolic 80 < 120, so the strings swap and the
            // record gets systolic "120", diastolic "80"; typed the other way round no swap
            // happens and the result is the same.
            if (systolic < diastoic) {
                String t = low;
                low = high;
                high = t;
            }
        }
        if (!TextUtils.isEmpty(low)) {
            ssecgDataBeans.setSystolic(low);
        }
        if (!TextUtils.isEmpty(high)) {
            ssecgDataBeans.setDiastoic(high);
        }
        //插入本地
        SSNibpData ssNibpData = new SSNibpData();
        ssNibpData.setSsid(ssid);
        ssNibpData.setUserid(userid);
        ssNibpData.setData(GsonUtil.buildGsonI().toJson(ssecgDataBeans));
        ssNibpData.setTimestamp(ssecgDataBeans.getTimestamp());
        // Key made of the ssid followed directly by the timestamp string, with no separator.
        ssNibpData.setSsidtimestamp(ssNibpData.getSsid() + ssNibpData.getTimestamp());
        DataManager.getInstance().addOne("/api/v2/user/add_ss_nibp_data",
                ssNibpData, true, true);
    }

    /**
     * Returns -1 for null, empty or unparsable text; -1 lies below both accepted ranges, so such
     * input is always rejected.
     */
    private int praseInt(String value) {
        int codeValue = -1;
        if (!TextUtils.isEmpty(value)) {
            try {
                codeValue = Integer.parseInt(value);
            } catch (Exception e) {
                return -1;
            }
        }
        return codeValue;

    }

    /**
     * Model for the name row, holding its label, the displayed profile name and the hint;
     * onSetDataView renders it and onUIHandleMessage updates its content.
     */
    class EditNnipCellBean extends CustomCellBaseBean {
        private String left;
        private String content;
        private String content_hint;

        public EditNnipCellBean(String left, String content, String content_hint) {
            this.left = left;
            this.content = content;
            this.content_hint = content_hint;
        }

        public String getLeft() {
            return left;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_hint() {
            return content_hint;
        }

        public void setContent_hint(String content_hint) {
            this.content_hint = content_hint;
        }
    }


}
