/*
 * Shows and saves a person's total cholesterol, HDL and disease history as a three-section cell
 * table. initData reads the form type and person id from the fragment arguments, loads the disease
 * dictionary, and builds the sections from records queried through DataManager. The table itself
 * is built in initTableView with this fragment as its data source. Tapping the save cell collects
 * each cell's value by key, writes cholesterol, HDL and disease records, then finishes the host
 * activity. When the form was opened with the Init type, destroying the fragment opens
 * MainActivity.
 */
package com.vellemex.ecgapplication.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.SsCholDataeBean;
import com.vellemex.ecgapplication.bean.SsHdlDataBean;
import com.vellemex.ecgapplication.bean.http3.SsDisesDataBean;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.greendb3.SSDisesData;
import com.vellemex.ecgapplication.data.greendb3.SSHdlData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoContentReBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicTagBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportButtonBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportHeadBean;
import com.vellemex.ecgapplication.ui.fragment.BaseTranformCellFragment;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.dict.DiseDictUtil;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicInfoSecondFragment extends BaseTranformCellFragment {
  /**
   * Read from the arguments in initData; onDestroy compares it with BasicType.Init to decide
   * whether to open MainActivity.
   */
  private BasicType fragment_basicType;
  /**
   * Person id that every query and saved record in this fragment is keyed by; stays empty if the
   * fragment has no arguments.
   */
  private String persion_ssid = "";

  /**
   * Tag objects from the disease dictionary, passed unchanged to the tag cell.
   */
  private List<Object> tagObjectList = new ArrayList<Object>();
  private List<String> diseName = new ArrayList<String>();
  private Map<String, String> codeMap = new HashMap<>();
  /**
   * Codes already recorded for this person, so the tag cell opens with them selected.
   */
  private List<String> selectData = new ArrayList<String>();

  /**
   * Runs on every destroy, including the one that follows a successful save finishing the
   * activity.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // The disease dictionary loaded in initData is released as BasicInfoFragment does, so the next
    // form loads it once.
    DiseDictUtil.getInstance().clearMemory();
    if (fragment_basicType != null && fragment_basicType == BasicType.Init) {
      //跳转至首页
      Intent intent = new Intent(mContext, MainActivity.class);
      mContext.startActivity(intent);
    }
  }

  @Override public void initTableView(ViewGroup parentLinear) {
    // The fragment is the data source and layout delegate, and a one-column grid gives each cell
    // the full row width.
    tableView = new SLTableView.Builder(mContext)
        .setTableViewDataSource(this)
        .setTableViewDataSourcePlus(this)
        .setTableViewLayoutManagerExpand(this)
        .showStickyHeader(false)
        .setBgColor(mContext.getResources().getColor(R.color.color_background))
        .setLayoutManager(new GridLayoutManager(mContext, 1))
        .build();

    parentLinear.addView(tableView);
  }

  /**
   * Stores the type and person id under the keys that initData reads back, so both values survive
   * fragment recreation through the arguments bundle.
   */
  public static BasicInfoSecondFragment newInstance(BasicType basicType, long age, String persion_ssid) {
    BasicInfoSecondFragment basicInfoFragment = new BasicInfoSecondFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("BASICINFO_TYPE", basicType);
    bundle.putString("PERSION_SSID", persion_ssid);
    basicInfoFragment.setArguments(bundle);
    return basicInfoFragment;
  }

  /**
   * The arguments must be read before initViewData, because it queries records with persion_ssid.
   */
  @Override protected void initData() {
    //基本信息配置类型
    if (getArguments() != null) {
      fragment_basicType = (BasicType) getArguments().getSerializable("BASICINFO_TYPE");
      persion_ssid = getArguments().getString("PERSION_SSID");
    }
    // The dictionary map has to be initialised before its names and tag objects are read on the
    // next lines.
    DiseDictUtil.getInstance().initMap();
    // The tag cell shows these names and hands back the codes of the chosen ones.
    diseName.addAll(DiseDictUtil.getInstance().getDiseName());
    tagObjectList.addAll(DiseDictUtil.getInstance().getTagObjectList());
    initViewData();
  }

  @Override public View viewForHeaderInSection(SLTableView tableView, int section) {
    return viewInSection(section);
  }

  /**
   * Section 0 gets a 52dp header carrying the title text; every other section gets a blank 12dp
   * spacer that separates the groups.
   */
  private View viewInSection(int section) {
    LinearLayout ll = new LinearLayout(getActivity());
    if (section == 0) {
      addToView(ll, R.string.string_basic_information_choose);
    } else
      ll.setLayoutParams(
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getActivity(), 12)));
    return ll;
  }

  /**
   * Fixes the container height at 52dp and adds one vertically centred TextView, inset 6dp from
   * the leading edge.
   */
  private void addToView(ViewGroup v, @StringRes int redId) {
    v.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getActivity(), 52)));
    LinearLayout.LayoutParams tvParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tvParams.leftMargin = DimenUtils.dip2px(getActivity(), 6);
    tvParams.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    tvParams.gravity = Gravity.CENTER_VERTICAL;
    TextView textView = new TextView(mContext);
    textView.setText(redId);
    v.addView(textView, tvParams);
  }

  /**
   * Converts the stored disease records into dictionary selections through DiseDictUtil; a null or
   * empty result leaves selectData unchanged.
   */
  private void initSelectData(String ssid) {
    List<SSDisesData> ssDisesDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_dises_data_list", ssid);
    if (ssDisesDatas != null && ssDisesDatas.size() > 0) {
      //初始化
      selectData.addAll(DiseDictUtil.getInstance().getSelectData(ssDisesDatas));
    }
  }

  /**
   * Rebuilds three sections in order: the TC and HDL inputs, the disease header with its tag cell,
   * and the save button. Each cell key set here is the key that saveToDb later reads from
   * tableView.keyValues().
   */
  private void initViewData() {
    String ssid = persion_ssid;
    dataLists.clear();
    ArrayList<CellBaseBean> dataLists0 = new ArrayList<>();
    String tc = "";
    List<SSCholesterinData> list = DataManager.getInstance().queryAll("/api/v2/user/get_ss_chol_data_list", ssid);
    // Only the first record returned is used, and its data field is JSON. For example, a stored tc
    // of "5.2" appears in the TC cell as "5.2"; with no record, or JSON that parses to null, the
    // cell stays empty.
    if (list != null && list.size() > 0) {
      SSCholesterinData sscholesterinData = list.get(0);
      String jsonData = sscholesterinData.getData();
      SsCholDataeBean chol = GsonUtil.buildGsonI().fromJson(jsonData, SsCholDataeBean.class);
      if (chol != null) {
        tc = chol.getTc();
      }
    }
         /*TC&&HDL*/
    BasicInfoContentReBean tc_Bean = new BasicInfoContentReBean();
    tc_Bean.setLeftcontent(getFragmentString(R.string.string_basic_tc));
    tc_Bean.setRightcontent("mmol/L");
    tc_Bean.setContent(tc);
    tc_Bean.setKey("TC");
    // Both inputs allow up to six characters of decimal number entry, right-aligned next to their
    // unit.
    tc_Bean.setEditlegth(6);

    tc_Bean.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    tc_Bean.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    dataLists0.add(tc_Bean);

    BasicInfoContentReBean hdl_Bean = new BasicInfoContentReBean();
    hdl_Bean.setLeftcontent(getFragmentString(R.string.string_basic_hdl));
    hdl_Bean.setRightcontent("mmol/L");
    hdl_Bean.setContent("");
    hdl_Bean.setKey("HDL");
    hdl_Bean.setEditlegth(6);
    hdl_Bean.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    hdl_Bean.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    dataLists0.add(hdl_Bean);
    dataLists.add(dataLists0);

    // Must run before the tag cell is built, because the cell is handed the selectData list.
    initSelectData(ssid);
    /*患病史*/
    ArrayList<CellBaseBean> dataLists01 = new ArrayList<>();
    ReportHeadBean reportBean0 =
        new ReportHeadBean(getFragmentString(R.string.string_history_of_disease), R.mipmap.img_xinlv);
    reportBean0.setTextSize(16);
    reportBean0.setHideTitleImg(true);
    reportBean0.setHideBottomLine(true);
    dataLists01.add(reportBean0);
    BasicTagBean basicTagBean = new BasicTagBean();

    basicTagBean.setSelectData(selectData);
    // The key is the localized title string, and saveToDb builds the same string to find this
    // cell's value.
    basicTagBean.setKey(getFragmentString(R.string.string_history_of_disease));
    basicTagBean.setTags(tagObjectList);
    basicTagBean.setData(diseName);
    dataLists01.add(basicTagBean);
    dataLists.add(dataLists01);

    /*提交*/
    ArrayList<CellBaseBean> dataLists02 = new ArrayList<>();
    ReportButtonBean reportButton = new ReportButtonBean(getFragmentString(R.string.string_save));
    dataLists02.add(reportButton);
    dataLists.add(dataLists02);
    // The whole table is redrawn once, after all three sections are in place.
    tableView.getTableViewAdapter().notifyDataSetChanged();
  }

  @Override public void onCellViewClick(View view, SLIndexPath slIndexPath, Object object) {
    super.onCellViewClick(view, slIndexPath, object);
    final int S = slIndexPath.getSection();
    final int R = slIndexPath.getRow();
    CellBaseBean model = dataLists.get(S).get(R);

    // Only the save button is handled here; taps on other cell types go only to the superclass.
    switch (model.getCellType()) {
      case CellTypeReportBtn: {
        HashMap<String, Object> hashMap = tableView.keyValues();
        //保存数据
        if (saveToDb(hashMap)) {
          mContext.finish();
        }
        LogUtils.i(TAG, "CellTypeReportBtn = " + hashMap);
        break;
      }
    }
  }

  /**
   * Writes three separate records (cholesterol, HDL and disease history) for persion_ssid through
   * DataManager.addOne, each under its own endpoint path.
   */
  private boolean saveToDb(HashMap<String, Object> hashMap) {
    String SSid = persion_ssid;
    String userid = ECGApplication.getSPUID();
    String tc = (String) hashMap.get("TC");
    String hdl = (String) hashMap.get("HDL");

    String disetagsKey = getFragmentString(R.string.string_history_of_disease);
    // The tag cell's value is read as a JSON string holding a list of disease codes.
    String disetags = (String) hashMap.get(disetagsKey);
    List<String> disetagslist =
        GsonUtil.buildGsonI().fromJson(disetags, new TypeToken<List<String>>() {}.getType());

    // The cholesterol and HDL records share this record mode; the disease record does not set one.
    String recordmode = "10000";

        /*胆固醇*/
    SsCholDataeBean ssCholDataeBean = new SsCholDataeBean();
    ssCholDataeBean.setSsid(SSid);
    ssCholDataeBean.setUserid(userid);
    ssCholDataeBean.setRecordmode(recordmode);
    // Each record takes its own reading of DateUtil.currentSubtleTime, so the three timestamps can
    // differ from one another.
    ssCholDataeBean.setTimestamp("" + DateUtil.currentSubtleTime());

    // An empty TC input leaves tc unset on the bean instead of storing an empty string.
    if (!TextUtils.isEmpty(tc))
      ssCholDataeBean.setTc(tc);

    SSCholesterinData sscholesterinData = new SSCholesterinData();
    sscholesterinData.setSsid(SSid);
    sscholesterinData.setUserid(ECGApplication.getSPUID());
    sscholesterinData.setTimestamp(ssCholDataeBean.getTimestamp());
    sscholesterinData.setData(GsonUtil.buildGsonI().toJson(ssCholDataeBean));
    // The combined key is the id followed by the timestamp; for example, ssid "s1" and timestamp
    // "123" give "s1123".
    sscholesterinData.setSsidtimestamp(sscholesterinData.getSsid() + sscholesterinData.getTimestamp());
    DataManager.getInstance().addOne("/api/v2/user/add_ss_chol_data", sscholesterinData, true, true);

        /*高密度脂蛋白*/
    SsHdlDataBean ssHdlDataBean = new SsHdlDataBean();
    ssHdlDataBean.setSsid(SSid);
    ssHdlDataBean.setUserid(userid);
    ssHdlDataBean.setRecordmode(recordmode);
    ssHdlDataBean.setTimestamp("" + DateUtil.currentSubtleTime());
    if (!TextUtils.isEmpty(hdl)) {
      ssHdlDataBean.setHdl(hdl);
    }
    SSHdlData sshdlData = new SSHdlData();
    sshdlData.setSsid(SSid);
    sshdlData.setUserid(ECGApplication.getSPUID());
    sshdlData.setTimestamp(ssHdlDataBean.getTimestamp());
    sshdlData.setData(GsonUtil.buildGsonI().toJson(ssHdlDataBean));
    sshdlData.setSsidtimestamp(sshdlData.getSsid() + sshdlData.getTimestamp());
    DataManager.getInstance().addOne("/api/v2/user/add_ss_hdl_data", sshdlData, true, true);

        /*患病史*/
    SsDisesDataBean ssDisesDataBean = new SsDisesDataBean();
    ssDisesDataBean.setUserid(ECGApplication.getSPUID());
    ssDisesDataBean.setSsid(SSid);
    ssDisesDataBean.setTimestamp("" + DateUtil.currentSubtleTime());
    List<SsDisesDataBean.SsDiseInfoEntity> diseInfoEntityList = new ArrayList<>();
    // A null or empty code list still saves a disease record, one whose ssdiseinfos list is empty.
    if (disetagslist != null && disetagslist.size() > 0)
      for (String value : disetagslist) {
        SsDisesDataBean.SsDiseInfoEntity ssDiseInfoEntity = new SsDisesDataBean.SsDiseInfoEntity();
        ssDiseInfoEntity.setDisecode(value);
        diseInfoEntityList.add(ssDiseInfoEntity);
      }

    ssDisesDataBean.setSsdiseinfos(diseInfoEntityList);

    SSDisesData ssDisesData = new SSDisesData();

    ssDisesData.setSsid(SSid);
    ssDisesData.setUserid(userid);
    ssDisesData.setTimestamp(ssDisesDataBean.getTimestamp());
    ssDisesData.setData(GsonUtil.buildGsonI().toJson(ssDisesDataBean));
    ssDisesData.setSsidtimestamp(ssDisesData.getSsid() + ssDisesData.getTimestamp());

    DataManager.getInstance().addOne("/api/v2/user/add_ss_dises_data", ssDisesData, true, true);
    return true;
  }

  /**
   * Shows a toast and returns false when either value is empty, or when either falls outside 30 to
   * 250, both ends allowed. For example, "5.2" fails integer parsing, becomes -1, and fails the
   * lower bound.
   */
  private boolean limitBloodValues(String tc, String hdl) {
    if (TextUtils.isEmpty(tc) || TextUtils.isEmpty(hdl)) {
      showToastMsg(getFragmentString(R.string.string_please_write_blood));
      return false;
    }
    int h = praseInt(tc);
    int tg = praseInt(hdl);
    if (h > 250 || tg > 250 || h < 30 || tg < 30) {
      showToastMsg(getFragmentString(R.string.string_record_blood_qujian));
      return false;
    }

    return true;
  }

  /**
   * Returns -1 for empty input or any text that Integer.parseInt rejects.
   */
  private int praseInt(String value) {
    if (!TextUtils.isEmpty(value))
      try {
        return Integer.parseInt(value);
      } catch (Exception e) {
        return -1;
      }
    return -1;
  }

  /**
   * Returns 0.0f for empty input or any text that Float.parseFloat rejects.
   */
  private float praseFloat(String value) {
    if (!TextUtils.isEmpty(value))
      try {
        return Float.parseFloat(value);
      } catch (Exception e) {
        return 0.0f;
      }
    return 0.0f;
  }
}
