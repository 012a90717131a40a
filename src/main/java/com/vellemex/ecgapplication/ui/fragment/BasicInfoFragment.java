/*
 * Displays and edits one person's profile as a sectioned table: basic details, habits,
 * supplementary details and disease history. initData reads the mode and person id from the
 * fragment arguments, loads the stored profile plus related weight, height, habit, lab and disease
 * records through DataManager, and rebuilds the shared dataLists in a fixed section order. Cell
 * clicks route by section and cell key to a date picker, option popups or BasicEditActivity, and
 * each result is written back into the matching cell bean before the table refreshes. getValues
 * then gathers the edited cells as key/value pairs.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.TimePopupWindow;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.SsBgDataBean;
import com.vellemex.ecgapplication.bean.SsCholDataeBean;
import com.vellemex.ecgapplication.bean.SsHdlDataBean;
import com.vellemex.ecgapplication.bean.SsHeightDataBean;
import com.vellemex.ecgapplication.bean.SsTgDataBean;
import com.vellemex.ecgapplication.bean.SsUaDataBean;
import com.vellemex.ecgapplication.bean.SsWeightDataBean;
import com.vellemex.ecgapplication.bean.http3.SsHabitDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.greendb3.SSHabitData;
import com.vellemex.ecgapplication.data.greendb3.SSHdlData;
import com.vellemex.ecgapplication.data.greendb3.SSHeightData;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.greendb3.SSTgData;
import com.vellemex.ecgapplication.data.greendb3.SSUaData;
import com.vellemex.ecgapplication.data.greendb3.SSWeightData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.activity.basic.BasicEditActivity;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoCheckBean;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.MapUtil;
import com.vellemex.ecgapplication.utils.dict.DiseDictUtil;
import com.vellemex.ecgapplication.utils.dict.HabitDictUtil;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CustomCheckCellBean;
import com.vellemex.viewlibrary.view.customcell.lateral.ContentMode;
import com.vellemex.viewlibrary.view.customcell.lateral.LateralStyleOneBean;
import com.vellemex.viewlibrary.view.popup.OptionPopupWindow;
import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;
import com.shanlin.library.sltableview.SLTableViewCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;

/**
 * Acts as the table's data source through the base class, which holds dataLists (one list of cell
 * beans per section), and as the listener for the birthday date picker.
 */
public class BasicInfoFragment extends BaseTranformCellFragment implements TimePopupWindow.OnTimeSelectListener {
    /**
     * Request code for BasicEditActivity; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int RESULT_CONTENT = 1000;
    /**
     * Chooses the data source in initData: Mod loads the stored profile for ssid, any other value
     * starts from an empty profile.
     */
    private BasicType fragment_basicType;
    /**
     * Person id read from the arguments and used as the lookup key for every DataManager query in
     * this fragment.
     */
    private String ssid = "";
    private List<String> codeFilter = new ArrayList<>();

    private HashMap<String, Object> oldhashMap = new HashMap<>();

    /**
     * Stores the mode and person id in the argument bundle under the same keys initData reads, so
     * both values survive the fragment being recreated.
     */
    public static BasicInfoFragment newInstance(BasicType type, String ssid) {
        BasicInfoFragment fragment = new BasicInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("BASICINFO_TYPE", type);
        args.putString("PERSION_SSID", ssid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initTableView(ViewGroup root) {
        // One-column grid without sticky headers, with this fragment serving as data source and
        // layout helper, so section headers come from viewForHeaderInSection.
        tableView = new SLTableView.Builder(mContext)
                .setTableViewDataSource(this)
                .setTableViewDataSourcePlus(this)
                .setTableViewLayoutManagerExpand(this)
                .showStickyHeader(false)
                .setBgColor(mContext.getResources().getColor(R.color.color_background))
                .setLayoutManager(new GridLayoutManager(mContext, 1))
                .build();
        root.addView(tableView);
        // Both dictionary maps are filled here because addCell_Two and addCell_Four read them when
        // initViewData builds the habit and disease sections.
        DiseDictUtil.getInstance().initMap();
        HabitDictUtil.getInstance().initMap();
    }

    /**
     * Subscribes to the event bus so that a data refresh broadcast rebuilds the table.
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        // The callback may arrive off the main thread, so the rebuild is posted to the UI handler
        // before it touches views.
        rxManager.on("/api/v2/user/get_ss_nibp_data_list", new Action1<String>() {
            @Override
            public void call(String data) {
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the rebuild once the fragment is detached, and in any mode but
                        // Mod, since only Mod shows stored data.
                        if (isAdded()) {
                            // Reconfigure dados
                            if (fragment_basicType == BasicType.Mod) {
                                initData();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Synchronized with initViewData so a rebuild triggered by the event bus cannot interleave
     * with one already running on dataLists.
     */
    @Override
    public synchronized void initData() {
        // Reads the mode and id again on every call, so a refresh keeps the values from
        // newInstance.
        if (getArguments() != null) {
            fragment_basicType = (BasicType) getArguments().getSerializable("BASICINFO_TYPE");
            ssid = getArguments().getString("PERSION_SSID");
        }
        SSProfile ssProfile = null;
        if (fragment_basicType == BasicType.Mod) {
            ssProfile = (SSProfile) DataManager.getInstance().queryOne("/api/v2/user/get_ss_profile_list", ssid);
            // If no stored profile exists for ssid, initViewData is not called and the table keeps
            // whatever rows it already had.
            if(ssProfile != null){
                LogUtils.i(TAG , ssProfile.toString());
                initViewData(ssProfile);
            }
        } else {
            // A blank profile has no JSON data, so every cell starts empty and gender falls back
            // to its default code.
            ssProfile = new SSProfile();
            initViewData(ssProfile);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        IKEventManager.getEvent().event("ViewInformation");
    }

    /**
     * Headers are built fresh for each section through viewInSection.
     */
    @Override
    public View viewForHeaderInSection(SLTableView tableView, int section) {
        return viewInSection(section);
    }

    /**
     * Sections 0 to 3 match the order in which initViewData adds them; onCellViewClick relies on
     * the same numbering.
     */
    private View viewInSection(int section) {
        View view = new LinearLayout(getActivity());
        if (section == 0) {
            addToView((ViewGroup) view, R.string.string_basic_infomation);
        } else if (section == 1) {
            addToView((ViewGroup) view, R.string.string_basic_habits_and_customs);
        } else if (section == 2) {
            addToView((ViewGroup) view, R.string.string_basic_information_supplement);
        } else if (section == 3) {
            addToView((ViewGroup) view, R.string.string_basic_dises_history_multiselect);
        } else {
            // Any section past index 3 gets a plain 12dp spacer with no title.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getActivity(), 12)));
        }
        return view;
    }

    /**
     * Turns the root into a 52dp full-width header and places the title text 12dp from the left
     * edge, centred vertically.
     */
    private void addToView(ViewGroup root, @StringRes int stringStr) {
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getActivity(), 52)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DimenUtils.dip2px(getActivity(), 12);
        params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView textView = new TextView(mContext);
        textView.setText(stringStr);
        root.addView(textView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the disease dictionary data loaded in initTableView; the habit dictionary is
        // left as it is.
        DiseDictUtil.getInstance().clearMemory();
    }

    /**
     * Inicialize dados de visualização
     * @param ssProfile
     */
    private synchronized void initViewData(SSProfile ssProfile) {
        // Clearing first means each rebuild replaces the sections instead of appending a second
        // copy of them.
        dataLists.clear();
        SsinfoEntity ssinfoEntity = null;
        SSWeightData ssWeightData = null;
        SSHeightData ssHeightData = null;
        String jsonData = ssProfile.getData();
        String ssid = ssProfile.getSsid();
        // An empty string is used in place of a missing id so the queries below always receive a
        // string.
        if (TextUtils.isEmpty(ssid)) {
            ssid = "";
        }

        // Weight and height records are queried only when the profile carries JSON data, so a
        // blank profile never reaches the database for them.
        if (!TextUtils.isEmpty(jsonData)) {
            SsProfileBean ssProfileBean = GsonUtil.buildGsonI().fromJson(jsonData, SsProfileBean.class);
            ssinfoEntity = ssProfileBean.getSsinfo();
            ssWeightData = (SSWeightData) DataManager.getInstance().queryOne("/api/v2/user/get_ss_weight_data_list", ssid);
            ssHeightData = (SSHeightData) DataManager.getInstance().queryOne("/api/v2/user/get_ss_height_data_list", ssid);
        }

        if (ssinfoEntity == null) {
            ssinfoEntity = new SsinfoEntity();
        }

        if (ssWeightData == null) {
            ssWeightData = new SSWeightData();
        }

        // The order of these four calls fixes the section indexes 0 to 3 that viewInSection,
        // onCellViewClick and onTimeSelect depend on.
        addCell_One(ssinfoEntity, ssHeightData, ssWeightData);

        addCell_Two(ssid);

        addCell_Three(ssinfoEntity, ssid);

        addCell_Four(ssid);

        // A single refresh once all sections are rebuilt.
        tableView.notifyDataSetChanged();
    }

    //Quarta seção: histórico de doenças
    private void addCell_Four(String ssid) {
        // Builds the disease section as one multi-select cell holding every disease name, its tag
        // and the tags already selected for this person.
        ArrayList<CellBaseBean> cellBaseBeans = new ArrayList<>();
        //Obter dados de doenças
        List ssDisesDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_dises_data_list", ssid);

        // Names and tag values come from the same dictionary, so they are expected to line up
        // index by index; the selected tags are derived from the stored disease records.
        List<String> tags = DiseDictUtil.getInstance().getDiseName();
        List<String> values = DiseDictUtil.getInstance().getTagObjectList();
        List<String> select_tags = DiseDictUtil.getInstance().getSelectTag(ssDisesDatas);

        CustomCheckCellBean customCheckCellBean = new CustomCheckCellBean();
        customCheckCellBean.setNames(tags);
        customCheckCellBean.setTags(values);
        customCheckCellBean.setSelectTags(select_tags);
        // The key under which the selected diseases appear in getValues.
        customCheckCellBean.setKey("DISES");

        cellBaseBeans.add(customCheckCellBean);
        dataLists.add(cellBaseBeans);
    }

    /**
     * Terceira seção: informações complementares
     * @param ssinfoEntity
     * @param ssid
     */
    private void addCell_Three(SsinfoEntity ssinfoEntity, String ssid) {
        // Holds ID, phone, total cholesterol and HDL in that row order.
        ArrayList<CellBaseBean> cellBaseBeans = new ArrayList<>();
        addCell_ID(ssinfoEntity,cellBaseBeans);
        addCell_PHONE_NUM(ssinfoEntity,cellBaseBeans);

        addCell_TC(cellBaseBeans,ssid);
        addCell_HDL(cellBaseBeans,ssid);

        dataLists.add(cellBaseBeans);
    }

    /**
     * Segunda seção: hábitos
     * @param ssid
     */
    private void addCell_Two(String ssid) {
        // Collects the habit codes recorded for this person; if no record exists the list stays
        // empty and every habit cell shows nothing.
        List<String> ssHabits = new ArrayList<>();
        List<SSHabitData> ssHabitDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_habit_data_list", ssid);
        if (ssHabitDatas != null && ssHabitDatas.size() > 0) {
            // Only the first returned record is parsed.
            String habit_json = ssHabitDatas.get(0).getData();
            SsHabitDataBean ssHabitDataBean = GsonUtil.buildGsonI().fromJson(habit_json, SsHabitDataBean.class);
            if (ssHabitDataBean != null) {
                ssHabits.addAll(ssHabitDataBean.getSshabit());
            }
        }

        ArrayList<CellBaseBean> cellBaseBeans = new ArrayList<>();
        // Adds one cell per habit category, in the dictionary map's iteration order.
        Map<String, String> habitMap = HabitDictUtil.getInstance().getHabitMap();
        for (String key : habitMap.keySet()) {
            addHabit(ssHabits, cellBaseBeans, key, habitMap.get(key));
        }
        dataLists.add(cellBaseBeans);
    }

    /**
     * Primeira seção: informações básicas
     * @param ssinfoEntity
     * @param ssHeightData
     * @param ssWeightData
     */
    private void addCell_One(SsinfoEntity ssinfoEntity, SSHeightData ssHeightData, SSWeightData ssWeightData) {
        // Row order here is name, birthday, gender, height, weight; onTimeSelect writes into row
        // 1, so the birthday must stay second.
        ArrayList<CellBaseBean> cellBaseBeans = new ArrayList<>();
        addCell_Name(ssinfoEntity, cellBaseBeans);

        addCell_Birthday(ssinfoEntity, cellBaseBeans);

        addCell_Gender(ssinfoEntity, cellBaseBeans);

        addCell_Height(ssinfoEntity, ssHeightData, cellBaseBeans);

        addCell_weight(ssinfoEntity, ssWeightData, cellBaseBeans);

        dataLists.add(cellBaseBeans);
    }

    /**
     * Adicionar peso
     * @param ssinfoEntity
     * @param ssWeightData
     * @param cellBaseBeans
     */
    private void addCell_weight(SsinfoEntity ssinfoEntity, SSWeightData ssWeightData, ArrayList<CellBaseBean> cellBaseBeans) {
        // The profile's weight is the fallback; a parsed weight record overrides it, for example
        // profile "60" and record "62" display "62".
        String weight = "";
        if (!TextUtils.isEmpty(ssinfoEntity.getWeight())) {
            weight = ssinfoEntity.getWeight();
        }
        // An empty record JSON or an empty weight inside it keeps the profile value.
        if (!TextUtils.isEmpty(ssWeightData.getData())) {
            SsWeightDataBean ssWeightDataBean = GsonUtil.buildGsonI().fromJson(ssWeightData.getData(), SsWeightDataBean.class);
            if (ssWeightDataBean != null && !TextUtils.isEmpty(ssWeightDataBean.getWeight())) {
                weight = ssWeightDataBean.getWeight();
            }
        }
        LateralStyleOneBean weightCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_weight), "", weight, R.mipmap.ic_right_arrow);
        weightCell.setUnit(getFragmentString(R.string.string_basic_weight_unit));
        weightCell.setMode(ContentMode.Unit);
        weightCell.setKey("weight");
        cellBaseBeans.add(weightCell);
    }

    /**
     * Adicionar altura
     * @param ssinfoEntity
     * @param ssHeightData
     * @param cellBaseBeans
     */
    private void addCell_Height(SsinfoEntity ssinfoEntity, SSHeightData ssHeightData, ArrayList<CellBaseBean> cellBaseBeans) {
        // Same precedence as weight: a non-empty height from the height record replaces the
        // profile's height.
        String height = "";
        if (!TextUtils.isEmpty(ssinfoEntity.getHeight())) {
            height = ssinfoEntity.getHeight();
        }
        // ssHeightData may be null here because initViewData does not substitute an empty object
        // for it.
        if (ssHeightData != null && !TextUtils.isEmpty(ssHeightData.getData())) {
            SsHeightDataBean ssHeightDataBean = GsonUtil.buildGsonI().fromJson(ssHeightData.getData(), SsHeightDataBean.class);
            if (ssHeightDataBean != null && !TextUtils.isEmpty(ssHeightDataBean.getHeight())) {
                height = ssHeightDataBean.getHeight();
            }
        }
        LateralStyleOneBean heightCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_height), "", height, R.mipmap.ic_right_arrow);
        heightCell.setUnit(getFragmentString(R.string.string_basic_height_unit));
        heightCell.setMode(ContentMode.Unit);
        heightCell.setKey("height");
        cellBaseBeans.add(heightCell);
    }

    /**
     * Adicionar gênero
     * @param ssinfoEntity
     * @param cellBaseBeans
     */
    private void addCell_Gender(SsinfoEntity ssinfoEntity, ArrayList<CellBaseBean> cellBaseBeans) {
        // With no gender stored, the cell shows the man label with code "10000"; these are the
        // same two codes cellViewClick assigns.
        String gender = "10000";
        String content = getFragmentString(R.string.string_basic_man);
        if (!TextUtils.isEmpty(ssinfoEntity.getGender())) {
            gender = ssinfoEntity.getGender();
            // A non-empty code other than "10000" or "20000" keeps the man label as content, while
            // the cell value still holds that code.
            if (ssinfoEntity.getGender().equals("10000")) {
                content = getFragmentString(R.string.string_basic_man);
            } else if (ssinfoEntity.getGender().equals("20000")) {
                content = getFragmentString(R.string.string_basic_woman);
            }
        }
        LateralStyleOneBean genderCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_sex), "", content, R.mipmap.ic_right_arrow);
        genderCell.setValue(gender);
        genderCell.setKey("gender");
        cellBaseBeans.add(genderCell);
    }

    /**
     * Adicionar aniversário
     * @param ssinfoEntity
     * @param cellBaseBeans
     */
    private void addCell_Birthday(SsinfoEntity ssinfoEntity, ArrayList<CellBaseBean> cellBaseBeans) {
        // Birth is expected as epoch milliseconds in a string; for example "0" is parsed to a Date
        // and shown through DateUtil.formatDate.
        String birth = ssinfoEntity.getBirth();
        if (!TextUtils.isEmpty(birth)) {
            // If the text is not a number, the exception is swallowed and the raw stored string is
            // shown unchanged.
            try {
                Date birth_time = new Date(Long.parseLong(birth));
                birth = DateUtil.formatDate(birth_time);
            } catch (Exception e) {

            }
        } else {
            birth = "";
        }
        LateralStyleOneBean birthdayCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_birthday), "", birth, R.mipmap.ic_right_arrow);
        birthdayCell.setKey("birthday");
        cellBaseBeans.add(birthdayCell);
    }

    /**
     * Adicionar nome
     * @param ssinfoEntity
     * @param cellBaseBeans
     */
    private void addCell_Name(SsinfoEntity ssinfoEntity, ArrayList<CellBaseBean> cellBaseBeans) {
        // A missing name is shown as an empty string so the cell never receives null.
        LateralStyleOneBean nameCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_nikename), "", ssinfoEntity.getSsname() == null ? "" : ssinfoEntity.getSsname(), R.mipmap.ic_right_arrow);
        nameCell.setKey("username");
        cellBaseBeans.add(nameCell);
    }

    /**
     * Adicionar célula de hábito
     * @param ssHabits
     * @param cellBaseBeans
     * @param key
     * @param value
     */
    private void addHabit(List<String> ssHabits, ArrayList<CellBaseBean> cellBaseBeans, String key, String value) {
        // For one habit category, finds which of its child options appear in the stored habit
        // codes.
        List<String> check_result = new ArrayList<>();
        List<String> check_result_key = new ArrayList<>();
        Map<String, String> habitChildrenMap = HabitDictUtil.getInstance().getHabitChildrenMap(key);
        // The child map is scanned in its iteration order; only the first match is used below, so
        // if several children of one category are stored, only one is displayed.
        for (String habitKey : habitChildrenMap.keySet()) {
            String habitValue = habitChildrenMap.get(habitKey);
            if (ssHabits.contains(habitKey)) {
                check_result.add(habitValue);
                check_result_key.add(habitKey);
            }
        }
        // The cell shows the child's label and stores the child's code as its value; with no match
        // both are empty.
        String content = check_result.size() > 0 ? check_result.get(0) : "";
        String content_key = check_result_key.size() > 0 ? check_result_key.get(0) : "";
        LateralStyleOneBean cell = new LateralStyleOneBean(value, "", content, R.mipmap.ic_right_arrow);
        cell.setValue(content_key);
        cell.setKey(key);
        cellBaseBeans.add(cell);
    }

    /**
     * Adicionar drogas anti-hipertensivas
     * @param cellBaseBeans
     * @param ssid
     */
    private void addCell_Meds(ArrayList<CellBaseBean> cellBaseBeans, String ssid) {
        // Builds a check cell under key "medicine" with empty check labels that always starts
        // unchecked; no stored data is read for it.
        BasicInfoCheckBean cell = new BasicInfoCheckBean();
        cell.setLeftContent(getFragmentString(R.string.string_antihypertensive_drugs));
        cell.setLeftCheckText("");
        cell.setRightCheckText("");
        cell.setKey("medicine");
        cell.setChecked(false);
        cellBaseBeans.add(cell);
    }

    /**
     * Adicionar documento de identidade
     * @param ssinfoEntity
     * @param cellBaseBeans
     */
    private void addCell_ID(SsinfoEntity ssinfoEntity, ArrayList<CellBaseBean> cellBaseBeans) {
        // Missing ID is shown as an empty string.
        String idno = ssinfoEntity.getIdno();
        LateralStyleOneBean idnoCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_id), "", idno == null ? "" : idno, R.mipmap.ic_right_arrow);
        idnoCell.setKey("ID");
        cellBaseBeans.add(idnoCell);
    }
    /**
     * Adicionar informações de contato
     * @param ssinfoEntity
     * @param cellBaseBeans
     */
    private void addCell_PHONE_NUM(SsinfoEntity ssinfoEntity, ArrayList<CellBaseBean> cellBaseBeans){
        // Missing phone is shown as an empty string.
        String phone = ssinfoEntity.getPhone();
        LateralStyleOneBean phoneCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_phone_num),"",phone== null?"":phone,R.mipmap.ic_right_arrow);
        phoneCell.setKey("TEL");
        cellBaseBeans.add(phoneCell);
    }

    /**
     * Adicionar colesterol total
     * @param cellBaseBeans
     * @param ssid
     */
    private void addCell_TC(ArrayList<CellBaseBean> cellBaseBeans, String ssid) {
        // Reads total cholesterol from the first stored record; content stays empty when there is
        // no record or no value.
        String content = "";
        List<SSCholesterinData> DATA = DataManager.getInstance().queryAll("/api/v2/user/get_ss_chol_data_list", ssid);
        if (DATA != null && DATA.size() > 0) {
            String tc_json = DATA.get(0).getData();
            SsCholDataeBean ssCholDataeBean = GsonUtil.buildGsonI().fromJson(tc_json, SsCholDataeBean.class);
            if (ssCholDataeBean != null) {
                content = TextUtils.isEmpty(ssCholDataeBean.getTc()) ? "" : ssCholDataeBean.getTc();
                // Keeps at most five characters, for example "5.1234567" becomes "5.123"; shorter
                // values pass through untouched.
                if(content.length()>5){
                    content = content.substring(0,5);
                }
            }
        }
        LateralStyleOneBean tcCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_tc), "", content, R.mipmap.ic_right_arrow);
        tcCell.setUnit(getFragmentString(R.string.string_basic_tc_unit));
        tcCell.setMode(ContentMode.Unit);
        tcCell.setKey("TC");
        cellBaseBeans.add(tcCell);
    }
    /**
     * Adicionar hdl
     * @param cellBaseBeans
     * @param ssid
     */
    private void addCell_HDL(ArrayList<CellBaseBean> cellBaseBeans, String ssid) {
        // Same pattern as addCell_TC, but the HDL value is shown without truncation.
        List<SSHdlData> hdlDatas = DataManager.getInstance().queryAll("/api/v2/user/get_ss_hdl_data_list", ssid);
        String hdl = "";
        if (hdlDatas != null && hdlDatas.size() > 0) {
            String tc_json = hdlDatas.get(0).getData();
            SsHdlDataBean ssHdlDataBean = GsonUtil.buildGsonI().fromJson(tc_json, SsHdlDataBean.class);
            if (ssHdlDataBean != null) {
                hdl = TextUtils.isEmpty(ssHdlDataBean.getHdl()) ? "" : ssHdlDataBean.getHdl();
            }
        }
        LateralStyleOneBean tcCell = new LateralStyleOneBean(getFragmentString(R.string.string_basic_hdl), "", hdl, R.mipmap.ic_right_arrow);
        tcCell.setUnit(getFragmentString(R.string.string_basic_hdl_unit));
        tcCell.setMode(ContentMode.Unit);
        tcCell.setKey("HDL");
        cellBaseBeans.add(tcCell);
    }
    /**
     * Adicionar triglicerídeo
     * @param cellBaseBeans
     * @param ssid
     */
    private void addCell_Triglyceride(ArrayList<CellBaseBean> cellBaseBeans, String ssid) {
        // First stored triglyceride record, parsed the same way as HDL, under key "TG".
        List<SSTgData> triglyceride_DATA = DataManager.getInstance().queryAll("/api/v2/user/get_ss_tg_data_list", ssid);
        String triglyceride_content = "";
        if (triglyceride_DATA != null && triglyceride_DATA.size() > 0) {
            String triglyceride_data = triglyceride_DATA.get(0).getData();
            SsTgDataBean ssTgDataBean = GsonUtil.buildGsonI().fromJson(triglyceride_data, SsTgDataBean.class);
            if (ssTgDataBean != null) {
                triglyceride_content = TextUtils.isEmpty(ssTgDataBean.getTg()) ? "" : ssTgDataBean.getTg();
            }
        }
        LateralStyleOneBean triglyceride = new LateralStyleOneBean(getFragmentString(R.string.string_basic_triglyceride), "", triglyceride_content, R.mipmap.ic_right_arrow);
        triglyceride.setUnit(getFragmentString(R.string.string_basic_triglyceride_unit));
        triglyceride.setMode(ContentMode.Unit);
        triglyceride.setKey("TG");
        cellBaseBeans.add(triglyceride);
    }

    /**
     * Adicionar açúcar no sangue
     * @param cellBaseBeans
     * @param ssid
     */
    private void addCell_Bloodsugar(ArrayList<CellBaseBean> cellBaseBeans, String ssid) {
        // First stored blood sugar record, parsed the same way, under key "BS".
        List<SSBgData> BG_DATA = DataManager.getInstance().queryAll("/api/v2/user/get_ss_bg_data_list", ssid);
        String BS_content = "";
        if (BG_DATA != null && BG_DATA.size() > 0) {
            String BS_data = BG_DATA.get(0).getData();
            SsBgDataBean ssBgDataBean = GsonUtil.buildGsonI().fromJson(BS_data, SsBgDataBean.class);
            if (ssBgDataBean != null) {
                BS_content = TextUtils.isEmpty(ssBgDataBean.getBg()) ? "" : ssBgDataBean.getBg();
            }
        }
        LateralStyleOneBean BS = new LateralStyleOneBean(getFragmentString(R.string.string_basic_blood_sugar), "", BS_content, R.mipmap.ic_right_arrow);
        BS.setUnit(getFragmentString(R.string.string_basic_blood_sugar_unit));
        BS.setMode(ContentMode.Unit);
        BS.setKey("BS");
        cellBaseBeans.add(BS);
    }

    /**
     * Adicionar ácido úrico
     * @param cellBaseBeans
     * @param ssid
     */
    private void addCell_UA(ArrayList<CellBaseBean> cellBaseBeans, String ssid) {
        // First stored uric acid record, parsed the same way, under key "UA".
        List<SSUaData> UA_DATA = DataManager.getInstance().queryAll("/api/v2/user/get_ss_ua_data_list", ssid);
        String UA_content = "";
        if (UA_DATA != null && UA_DATA.size() > 0) {
            String UA_data = UA_DATA.get(0).getData();
            SsUaDataBean ssUaDataBean = GsonUtil.buildGsonI().fromJson(UA_data, SsUaDataBean.class);
            if (ssUaDataBean != null) {
                UA_content = TextUtils.isEmpty(ssUaDataBean.getUa()) ? "" : ssUaDataBean.getUa();
            }
        }
        LateralStyleOneBean UA = new LateralStyleOneBean(getFragmentString(R.string.string_basic_uric_acid), "", UA_content, R.mipmap.ic_right_arrow);
        UA.setUnit(getFragmentString(R.string.string_basic_uric_acid_unit));
        UA.setMode(ContentMode.Unit);
        UA.setKey("UA");
        cellBaseBeans.add(UA);
    }


    /**
     * Dispatches a click by the clicked bean's cell type, then by section and the cell's own key.
     */
    @Override
    public void onCellViewClick(View cellView, SLIndexPath indexPath, Object object) {
        super.onCellViewClick(cellView, indexPath, object);
        int section = indexPath.getSection();
        int row = indexPath.getRow();
        // The bean is looked up from dataLists by section and row, so dataLists must match what
        // the table currently shows.
        CellBaseBean baseBean = dataLists.get(section).get(row);
        switch (baseBean.getCellType()) {
            // Text-content cells always open the date picker.
            case CellTypeTypeBasicTextContent:
                cellView.requestFocus();
                showDataPicker();
                break;
            case CellTypeTypeBasicCustom:
                // Clicks in the disease section are ignored here.
                if (section == 3) {
                    return;
                }
                // Clicks arriving too soon after the previous one are dropped, which stops double
                // taps from opening two popups or activities.
                if (DoubleClickUtil.isShortCanClick()) {
                    if (object != null && object instanceof SLTableViewCell) {
                        SLTableViewCell customCell = (SLTableViewCell) object;
                        // Takes the first key from the cell's key/value map; the value is cast to
                        // String, so cells clicked in sections 0 to 2 must hold string values.
                        HashMap<String, Object> map = customCell.keyValues();
                        if (map != null) {
                            Iterator<String> keys = map.keySet().iterator();
                            String key = "";
                            if (keys.hasNext()) {
                                key = keys.next();
                            }
                            Object value = map.get(key);
                            // Sections 0 and 2 hold free-value cells routed by key; section 1
                            // holds habit cells, which open an option list.
                            if (section == 0 || section == 2) {
                                cellViewClick(key, (String) value);
                            } else if (section == 1) {
                                habitCellClick(key, (String) value);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a year-month-day picker starting at today, limited to years 1900 through the current
     * year.
     */
    public void showDataPicker() {
        Date date = new Date();
        // The current year is read from a calendar, for example giving the range 1900 to that
        // year.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        int selectYear = calendar.get(Calendar.YEAR);
        // Range is set statically on the popup class, before the popup is constructed.
        TimePopupWindow.setRange(1900, selectYear);
        LogUtils.i(TAG , "<------showDataPicker--------->"+selectYear);
        // The picker reports back through onTimeSelect because this fragment is registered as its
        // listener.
        TimePopupWindow popupWindow = new TimePopupWindow(mContext, TimePopupWindow.Type.YEAR_MONTH_DAY);
        popupWindow.setTime(date);
        // Cyclic wheels wrap around, for example scrolling past the last month returns to the
        // first.
        popupWindow.setCyclic(true);
        popupWindow.setOnTimeSelectListener(this);
        //Janela pop-up exibida na janela pai
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Writes the formatted date into the birthday cell, changing only its displayed content.
     */
    @Override
    public void onTimeSelect(Date date) {
        String s = DateUtil.formatDate(date);
        // Position 0/1 is the birthday cell because addCell_One adds name first and birthday
        // second.
        LateralStyleOneBean oneBean = (LateralStyleOneBean) dataLists.get(0).get(1);
        oneBean.setContent(s);
        tableView.notifyDataSetChanged();
    }

    /**
     * Lidar com eventos de clique
     *
     * @param key
     * @param content
     */
    public void cellViewClick(String key, String content) {
        // Routes a click by cell key: birthday to the date picker, gender to a two-option popup,
        // and the other listed keys to BasicEditActivity.
        switch (key) {
            case "birthday":
                showDataPicker();
                break;
            case "gender":
                String sexStr = getFragmentString(R.string.string_man);
                String sexStr1 = getFragmentString(R.string.string_woman);
                List<String> sexs = Arrays.asList(sexStr, sexStr1);
                // Option 0 is the man label and maps to code "10000"; any other index maps to
                // "20000", matching the codes addCell_Gender reads.
                OptionPopupWindow.getInstance().openPopupView(mContext, sexs, new OptionPopupWindow.OnOptionSelect() {
                    @Override
                    public void onOptionSelect(int index) {
                        // A negative index means nothing was chosen, so the cell is left as it
                        // was; the popup is dismissed either way.
                        if (index >= 0) {
                            String value = "10000";
                            if (index == 0) {
                                value = "10000";
                            } else {
                                value = "20000";
                            }
                            BasicInfoFragment.this.setCellContent(key, sexs.get(index), value);
                        }
                        OptionPopupWindow.getInstance().dismiss();
                    }
                });
                break;
            case "username":
            case "height":
            case "weight":
            case "HDL":
            case "TC":
            case "TG":
            case "BS":
            case "UA":
            case "TEL":
            case "ID":
                // Passes the current content and the key; BasicEditActivity returns both, and
                // onActivityResult uses the key to find the cell to update.
                Intent intent = new Intent(mContext, BasicEditActivity.class);
                intent.putExtra("BasicEditIn", content);
                intent.putExtra("BasicEditKey", key);
                startActivityForResult(intent, RESULT_CONTENT);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the child labels of a habit category and stores the chosen child's code as the cell
     * value.
     */
    private void habitCellClick(String key, String content) {
        if (!TextUtils.isEmpty(key)) {
            final Map<String, String> habitChildrenMap = HabitDictUtil.getInstance().getHabitChildrenMap(key);
            // The option list follows the child map's value order, so the chosen index is turned
            // back into a code by looking up the label.
            Collection<String> values = habitChildrenMap.values();
            final List<String> valueList = new ArrayList<>(values);
            final String valueKey = key;
            OptionPopupWindow.getInstance().openPopupView(mContext, valueList, new OptionPopupWindow.OnOptionSelect() {
                @Override
                public void onOptionSelect(int index) {
                    if (index >= 0) {
                        // The label is mapped back to its key in the child map, so the cell keeps
                        // the code while showing the label.
                        String keybyvalue = MapUtil.getKeyByValue(habitChildrenMap, valueList.get(index));
                        BasicInfoFragment.this.setCellContent(valueKey, valueList.get(index), keybyvalue);
                    }
                    OptionPopupWindow.getInstance().dismiss();
                }
            });

        }

    }

    /**
     * Handles the edit screen's result for the keys cellViewClick sends there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled edits and other request codes leave the cells unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CONTENT:
                    String content = intent.getStringExtra("BasicEditOut");
                    String key = intent.getStringExtra("BasicEditKey");
                    // The value is passed as null, so the edited cell keeps only displayed content
                    // and its previous value is cleared.
                    setCellContent(key, content, null);
                    break;
            }
        }
    }

    /**
     * Looks up the cell by key and updates its content and value; a missing key or a bean of
     * another type changes nothing, but the table is still refreshed.
     */
    private void setCellContent(String cellKey, String content, String value) {
        CellBaseBean bean = getSelectBean(cellKey);
        if (bean instanceof LateralStyleOneBean) {
            LateralStyleOneBean cell = (LateralStyleOneBean) bean;
            cell.setContent(TextUtils.isEmpty(content) ? "" : content);
            // Value can be null, which replaces any value set earlier.
            cell.setValue(value);
        }
        tableView.notifyDataSetChanged();
    }

    /**
     * Scans every section for a bean with the given key; null is returned if none matches.
     */
    private CellBaseBean getSelectBean(String cellKey) {
        CellBaseBean targetBean = null;
        for (ArrayList<CellBaseBean> rows : dataLists) {
            for (CellBaseBean bean : rows) {
                String key = bean.getKey();
                if (TextUtils.equals(key, cellKey)) {
                    targetBean = bean;
                    // The break leaves only the inner loop, so if two sections held the same key
                    // the match in the later section would be returned.
                    break;
                }
            }
        }
        return targetBean;
    }

    /**
     * Obter todas as informações
     *
     * @return
     */
    public HashMap<String, Object> getValues() {
        // Collects the key/value pairs the table's cells report, reflecting any edits made since
        // the last rebuild.
        return tableView.keyValues();
    }

    /**
     * Scrolls to a row of the first section only.
     */
    public void scrollToRowAtIndexPath(int selection) {
        tableView.scrollToRowAtIndexPath(new SLIndexPath(0, selection));
    }

}
