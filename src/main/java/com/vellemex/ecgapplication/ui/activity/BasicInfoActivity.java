/*
 * Collects a person's basic information from BasicInfoFragment, checks the required fields and
 * stores them through DataManager. It writes a profile record plus separate weight, height, habit,
 * cholesterol, HDL and disease records. The mode read from the intent picks the path: Init and Add
 * create a profile under a fresh UUID, and Mod rewrites the one stored under persion_ssid. Saving
 * starts from the toolbar save text or from an "UPDATE_BASICINFO_DB" bus event. The profile is
 * written first because it sets persion_ssid, which every later record uses. Init blocks back and
 * moves on to a second fragment; the other modes return a result and finish.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.SsBgDataBean;
import com.vellemex.ecgapplication.bean.SsCholDataeBean;
import com.vellemex.ecgapplication.bean.SsHdlDataBean;
import com.vellemex.ecgapplication.bean.SsHeightDataBean;
import com.vellemex.ecgapplication.bean.SsTgDataBean;
import com.vellemex.ecgapplication.bean.SsUaDataBean;
import com.vellemex.ecgapplication.bean.SsWeightDataBean;
import com.vellemex.ecgapplication.bean.http3.SsDisesDataBean;
import com.vellemex.ecgapplication.bean.http3.SsHabitDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.greendb3.SSDisesData;
import com.vellemex.ecgapplication.data.greendb3.SSHabitData;
import com.vellemex.ecgapplication.data.greendb3.SSHabitDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSHdlData;
import com.vellemex.ecgapplication.data.greendb3.SSHeightData;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.greendb3.SSTgData;
import com.vellemex.ecgapplication.data.greendb3.SSUaData;
import com.vellemex.ecgapplication.data.greendb3.SSWeightData;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BasicImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.BasicInfoFragment;
import com.vellemex.ecgapplication.ui.fragment.mine.BasicInfoSecondFragment;
import com.vellemex.ecgapplication.ui.mvp.icontract.BasicInfoContract;
import com.vellemex.ecgapplication.ui.mvp.model.BasicinfoModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.BasicInfoPrenter;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DoubleClickUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.ecgapplication.utils.StringUtils;
import com.vellemex.ecgapplication.utils.UserInfoUtils;
import com.vellemex.ecgapplication.utils.Utils;
import com.vellemex.ecgapplication.utils.dict.HabitDictUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 显示基本信息列表 (ADD MOD)
 */

public class BasicInfoActivity extends BaseCompatActivity<BasicInfoPrenter, BasicinfoModel> implements BasicInfoContract.View {

    /**
     * Intent extra key holding a BasicType; initIntent reads it, and the mode decides between
     * create and update in both save methods.
     */
    public static final String BASICINFO_TYPE = "BASICINFO_TYPE";
    /**
     * Intent extra key for the ssid of the person being edited; initIntent stores it in
     * persion_ssid.
     */
    public static final String PERSION_SSID = "PERSION_SSID";
    /**
     * Mode of this screen; Init also blocks back and hides the back arrow. It must be non-null
     * when saving, since a switch on a null enum throws NullPointerException.
     */
    private BasicType basicType = BasicType.Mod;
    /**
     * Set from the "check_mode_bol" extra in initData; when true, each saved profile bean is also
     * posted on RxBus as "goto_create_ssprofile".
     */
    private boolean isCheckMode = false;
    /**
     * Ssid of the person; it is never null and stays empty when no extra is given. The profile
     * save overwrites it with the new or stored ssid before the measurement records read it.
     */
    private String persion_ssid = "";
    private HashMap<String, Object> oldhashMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }


    /**
     * Form fragment whose getValues() map feeds every save method; it is created in initView with
     * the mode and ssid as they stand then.
     */
    BasicInfoFragment basicInfoFragment;
    // 编辑模式-查找状态
    public static final int CHECKFRAGMENT_REQUESTCODE = 1;
    public static final int CHECKFRAGMENT_RESULTCODE = 2;


    @Override
    protected DaoType getDataChangeType() {
        return DaoType.EcgSsProfile;
    }

    @Override
    protected void initView() {
        // basicType and persion_ssid are passed in as they are at this point, so the intent must
        // already have been read into them.
        basicInfoFragment = BasicInfoFragment.newInstance(basicType, persion_ssid);
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.string_basic_info, R.color.white);
        setTooBarRightText(R.string.string_save, mContext.getResources().getColor(R.color.white));
        setFragmentContent(R.id.fragmentContainer, basicInfoFragment);
        // Init hides the back arrow to match onBackPressed, which ignores back in that mode.
        if(basicType == BasicType.Init){
            hideToolbarLeft();
        }

    }


    @Override
    protected void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        // Values are read and saved only when DoubleClickUtil.isCanClick() allows it.
        if (DoubleClickUtil.isCanClick()) {
            HashMap<String, Object> hashMap = basicInfoFragment.getValues();
            saveBasicInfo(hashMap);
        }
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // Links the presenter to the model and to this activity as its view.
        mPresenter.setVM(mModel, this);
        this.mPresenter.setBaseCompatCommon(this);
    }

    @Override
    protected void initIntent() {
        String getid = getIntent().getStringExtra(PERSION_SSID);
        // A missing extra and an empty extra both become "", so persion_ssid is never null.
        persion_ssid = TextUtils.isEmpty(getid) ? "" : getid;
        // Without the extra the default (Mod) stays.
        if (getIntent().hasExtra(BASICINFO_TYPE)) basicType = (BasicType) getIntent().getSerializableExtra(BASICINFO_TYPE);
        LogUtils.i(TAG, " basicType = " + basicType + "  dataBaseId = " + persion_ssid);
    }

    // 初始化基本信息时，不能返回
    @Override
    public void onBackPressed() {
        if (basicType == BasicType.Init) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        isCheckMode = getIntent().getBooleanExtra("check_mode_bol", false);

        // Looks up a stored profile for persion_ssid. If one exists, updateInfoData refreshes its
        // related data on a background thread; nothing changes when none is found.
        SSProfile profile = (SSProfile) DataManager.getInstance().queryOne("/api/v2/user/add_ss_profile", persion_ssid);
        if (profile != null) {
            updateInfoData(profile);
        }
        rxManager.on("OLD_BASICINFO", new Action1<HashMap<String, Object>>() {
            @Override
            public void call(HashMap<String, Object> hashMap) {
            }
        });
        // A save requested over the bus goes through the same checks and writes as the save
        // button.
        rxManager.on("UPDATE_BASICINFO_DB", new Action1<HashMap<String, Object>>() {
            @Override
            public void call(HashMap<String, Object> stringObjectsHashMap) {
                // Posted to the UI handler so the toasts, fragment swap and finish inside
                // saveBasicInfo run on the UI thread, whatever thread delivers the event.
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        saveBasicInfo(stringObjectsHashMap);
                    }
                });
            }
        });

    }

    /**
     * Checks the required fields, picks or builds the profile for the current mode, then writes
     * the profile and the side records. A failed check shows a toast, scrolls the form and returns
     * before anything is stored.
     */
    private void saveBasicInfo(HashMap<String, Object> hashMap) {

        // Each value is cast to String, so a non-String under these keys throws
        // ClassCastException. A missing key gives null, which TextUtils.isEmpty treats as empty.
        String name = (String) hashMap.get("username");
        String birth = (String) hashMap.get("birthday");
        String height = (String) hashMap.get("height");
        String weight = (String) hashMap.get("weight");
        // A name of only whitespace also fails, and the form scrolls to row 0; a missing birthday,
        // height or weight scrolls it to row 1, 3 or 4.
        if (TextUtils.isEmpty(name) || StringUtils.isSpace(name)) {
            showToast(R.string.string_empty_name);
            basicInfoFragment.scrollToRowAtIndexPath(0);
            return;
        }
        if (TextUtils.isEmpty(birth)) {
            showToast(R.string.string_empty_birthday);
            basicInfoFragment.scrollToRowAtIndexPath(1);
            return;
        }
        if (TextUtils.isEmpty(height)) {
            showToast(R.string.string_empty_height);
            basicInfoFragment.scrollToRowAtIndexPath(3);
            return;
        }
        if (TextUtils.isEmpty(weight)) {
            showToast(R.string.string_empty_weight);
            basicInfoFragment.scrollToRowAtIndexPath(4);
            return;
        }

        // Id of the signed-in account, stored as userid on the profile, weight, height,
        // cholesterol, HDL and disease records.
        String userid = ECGApplication.getSPUID();
        SSProfile profile = null;
        // Init and Add start from an empty profile that gets a new ssid later. Mod reloads the
        // stored one and stops with a failure toast when it is gone, still before any write.
        switch (basicType) {
            case Init:
                profile = new SSProfile();
                break;
            case Mod:
                profile = (SSProfile) DataManager.getInstance().queryOne("/api/v2/user/get_ss_profile_list", persion_ssid);
                if (profile == null) {
                    showToastMsg(getString(R.string.string_save_fail));
                    return;
                }
                break;
            case Add:
                profile = new SSProfile();
                break;
        }
        // Must run before the calls below, because it sets persion_ssid to the saved profile's
        // ssid. The weight, height, habit, cholesterol, HDL and disease records are all keyed by
        // that ssid.
        saveBasicInfo(userid, profile, hashMap);
        // 如果是初始化用户，需要更新用户信息
        if (basicType == BasicType.Init) {
            // Passes the freshly saved profile, with a null first argument.
            UserInfoUtils.updateUserInfo(null, profile);
        }
        saveSsWeight(hashMap, userid);
        saveSsHeight(hashMap, userid);
        // persion_ssid is read here, after the profile save has updated it.
        saveSsHabit(hashMap, persion_ssid);
        saveTCAndHDL(hashMap, persion_ssid, userid);
        saveDises(hashMap, persion_ssid, userid);
        // The first-time Init flow goes on to the second step (blood values, disease history),
        // whose fragment opens the main screen when it closes, since back is blocked in that mode
        // and nothing else lies beneath it.
        if (basicType != null && basicType == BasicType.Init) {
            // onRightMenuClick reads basicInfoFragment, which is removed next, so the save text is
            // hidden first.
            findViewById(R.id.base_toolbar_right_text).setVisibility(View.GONE);
            // The form goes first: it releases the disease dictionary the second step loads again.
            getSupportFragmentManager().beginTransaction().remove(basicInfoFragment).commitNowAllowingStateLoss();
            // The second step gets the mode, the age worked out from the birthday string, and the
            // ssid the profile was saved under.
            setFragmentContent(R.id.fragmentContainer, BasicInfoSecondFragment.newInstance(basicType, DateUtil.getAgeFromBirthday(birth), persion_ssid));
            return;
        }

        // The result intent uses the profile's ssid as its action string, so the receiver gets the
        // ssid through getAction().
        setResult(CHECKFRAGMENT_RESULTCODE, new Intent(profile.getSsid()));
        this.mContext.finish();
    }

    /**
     * 保存病例对象
     */
    private void saveBasicInfo(String spuid, SSProfile profile, HashMap<String, Object> hashMap) {

        // A fresh SsProfileBean is built from the form map below, so the stored JSON is replaced
        // in full. For Mod, only the ssid and created time carry over from the old record.
        profile.setUserid(spuid);
        if (profile != null && !TextUtils.isEmpty(profile.getData())) {
            SsProfileBean profileBean = GsonUtil.buildGsonI().fromJson(profile.getData(), SsProfileBean.class);
            SsinfoEntity ssInfo = profileBean.getSsinfo();
        }

        SsProfileBean profileBean = new SsProfileBean();
        SsinfoEntity profileDataBean = new SsinfoEntity();
        profileDataBean.setSsname((String) hashMap.get("username"));
        profileDataBean.setHeight((String) hashMap.get("height"));
        profileDataBean.setWeight((String) hashMap.get("weight"));
        profileDataBean.setGender((String) hashMap.get("gender"));
        profileDataBean.setBirth((String) hashMap.get("birthday"));
        profileDataBean.setIdno((String) hashMap.get("ID"));
        // The keys "ID" and "TEL" fill the id number and phone; a missing key leaves that field
        // null.
        profileDataBean.setPhone((String) hashMap.get("TEL"));

        profileBean.setUserid(spuid);
        profileBean.setSsinfo(profileDataBean);
        // Timestamp of this save, separate from the created time, which only Init and Add set
        // anew.
        profileBean.setTimestamp(DateUtil.currentSubtleTime() + "");
        switch (basicType) {
            // Init and Add run the same steps: a random UUID becomes the ssid on both bean and
            // entity, persion_ssid follows it, and the record is added.
            case Init:
                String uuid = Utils.randomUUID();
                String datetime = DateUtil.currentDatetime();
                profileBean.setSsid(uuid);
                profileBean.setSscreatedtime(datetime);
                profile.setSsid(uuid);
                profile.setSscreatedtime(datetime);
                persion_ssid = uuid;
                // Serialized after the ssid and created time are set on the bean, so the stored
                // JSON carries both.
                profile.setData(GsonUtil.buildGsonI().toJson(profileBean));
                DataManager.getInstance().addOne("/api/v2/user/add_ss_profile", profile, true, true);
                break;
            // Mod keeps the stored ssid and created time and updates the record instead of adding
            // one.
            case Mod:
                String ssid = profile.getSsid();
                String ssCreatedtime = profile.getSscreatedtime();
                persion_ssid = ssid;
                profileBean.setSsid(ssid);
                profileBean.setSscreatedtime(ssCreatedtime);
                profile.setData(GsonUtil.buildGsonI().toJson(profileBean));
                DataManager.getInstance().updateOne("/api/v2/user/update_ss_profile", profile, true, true);
                break;
            case Add:
                String uuid1 = Utils.randomUUID();
                String datetime1 = DateUtil.currentDatetime();
                profileBean.setSsid(uuid1);
                profileBean.setSscreatedtime(datetime1);
                profile.setSsid(uuid1);
                profile.setSscreatedtime(datetime1);
                persion_ssid = uuid1;
                profile.setData(GsonUtil.buildGsonI().toJson(profileBean));
                DataManager.getInstance().addOne("/api/v2/user/add_ss_profile", profile, true, true);
                break;
        }
        // Runs after whichever of the three writes took place.
        SsUtil.getInstance().updateAllUser();
        if (isCheckMode) {
            // Sends the saved bean, ssid included, to listeners of "goto_create_ssprofile".
            RxBus.getInstance().post("goto_create_ssprofile", profileBean);
        }
    }


    /**
     * save height
     */
    private void saveSsHeight(HashMap<String, Object> hashMap, String userId) {

        // Keyed by the persion_ssid field rather than a parameter, so it depends on the profile
        // save having run first.
        String userId1 = userId;
        SsHeightDataBean ssHeightDataBean = new SsHeightDataBean();
        ssHeightDataBean.setUserid(userId1);
        ssHeightDataBean.setHeight((String) hashMap.get("height"));
        ssHeightDataBean.setSsid(persion_ssid);
        ssHeightDataBean.setTimestamp(DateUtil.currentSubtleTime() + "");
        SSHeightData ssHeightData = new SSHeightData();
        ssHeightData.setUserid(userId1);
        // The entity takes the bean's timestamp, so both carry one value.
        ssHeightData.setTimestamp(ssHeightDataBean.getTimestamp());
        ssHeightData.setSsid(persion_ssid);
        // ssidtimestamp is the two strings joined: ssid "a1" with timestamp "123456" gives
        // "a1123456".
        ssHeightData.setSsidtimestamp(ssHeightData.getSsid() + ssHeightData.getTimestamp());
        ssHeightData.setData(GsonUtil.buildGsonI().toJson(ssHeightDataBean));
        // A new height record is added on every save, so each save leaves its own timestamped
        // entry.
        DataManager.getInstance().addOne("/api/v2/user/add_ss_height_data", ssHeightData, false, true);
    }


    /**
     * save weight
     */
    private void saveSsWeight(HashMap<String, Object> hashMap, String userId) {
        // Same layout as saveSsHeight, with the "weight" value, and also keyed by persion_ssid.
        String userId11 = userId;
        SsWeightDataBean ssWeightDataBean = new SsWeightDataBean();
        ssWeightDataBean.setUserid(userId11);
        ssWeightDataBean.setWeight((String) hashMap.get("weight"));
        ssWeightDataBean.setSsid(persion_ssid);
        ssWeightDataBean.setTimestamp(DateUtil.currentSubtleTime() + "");
        SSWeightData ssWeightData = new SSWeightData();
        ssWeightData.setUserid(userId11);
        ssWeightData.setTimestamp(ssWeightDataBean.getTimestamp());
        ssWeightData.setSsid(persion_ssid);
        ssWeightData.setSsidtimestamp(ssWeightData.getSsid() + ssWeightData.getTimestamp());
        ssWeightData.setData(GsonUtil.buildGsonI().toJson(ssWeightDataBean));
        // Added as a new record each time, like the height.
        DataManager.getInstance().addOne("/api/v2/user/add_ss_weight_data", ssWeightData, false, true);
    }

    /**
     * save habbit
     */

    private void saveSsHabit(HashMap<String, Object> hashMap, String ssid) {
        // This person's old habit records are deleted first, so only the set saved below remains.
        DataManager.getInstance().deleteAll("/api/v2/user/get_ss_habit_data_list", SSHabitDataDao.Properties.Ssid.eq(ssid), false, false);
        SsHabitDataBean ssHabitDataBean = new SsHabitDataBean();
        ssHabitDataBean.setUserid(ECGApplication.getSPUID());
        ssHabitDataBean.setSsid(ssid);
        ssHabitDataBean.setTimestamp(DateUtil.currentSubtleTime() + "");
        List<String> ssHabitList = new ArrayList<>();
        // Walks the habit dictionary's keys and keeps the form's value for each key present. Order
        // follows the dictionary map's iteration, and keys missing from the form are skipped.
        for (String habitType : HabitDictUtil.getInstance().getHabitMap().keySet()) {
            if (hashMap.containsKey(habitType)) {
                ssHabitList.add((String) hashMap.get(habitType));
            }
        }
        ssHabitDataBean.setSshabit(ssHabitList);
        SSHabitData ssHabitData = new SSHabitData();
        ssHabitData.setUserid(ECGApplication.getSPUID());
        ssHabitData.setSsid(ssid);
        // Taken from a second currentSubtleTime call, so it can differ from the bean's timestamp.
        ssHabitData.setTimestamp(DateUtil.currentSubtleTime() + "");
        ssHabitData.setSsidtimestamp(ssHabitData.getSsid() + ssHabitData.getTimestamp());
        ssHabitData.setData(GsonUtil.buildGsonI().toJson(ssHabitDataBean));
        DataManager.getInstance().addOne("/api/v2/user/add_ss_habit_data", ssHabitData, true, true);
    }

    /**
     * save TC HDL
     */
    private void saveTCAndHDL(HashMap<String, Object> hashMap, String ssid, String userId) {
        // TC and HDL are optional. An empty value leaves that field unset, but the record is still
        // written.
        String tc = (String) hashMap.get("TC");
        String hdl = (String) hashMap.get("HDL");
        // One timestamp serves both records, so the cholesterol and HDL entries share the same
        // timestamp and detect time.
        long timeStamp = DateUtil.currentSubtleTime();


        SsCholDataeBean ssCholBean = new SsCholDataeBean();
        ssCholBean.setSsid(ssid);
        ssCholBean.setUserid(userId);
        ssCholBean.setRecordmode("10000");
        ssCholBean.setTimestamp(timeStamp + "");
        // The detect time is formatted from the timestamp divided by 1000.
        ssCholBean.setDetecttime(DateUtil.timeWithMS(timeStamp / 1000));
        if (!TextUtils.isEmpty(tc)) {
            ssCholBean.setTc(tc);
        }

        SSCholesterinData cholData = new SSCholesterinData();
        cholData.setUserid(userId);
        cholData.setSsid(ssid);
        cholData.setTimestamp(ssCholBean.getTimestamp());
        cholData.setData(GsonUtil.buildGsonI().toJson(ssCholBean));
        // Built from ssid plus timestamp, as in saveSsHeight.
        cholData.setSsidtimestamp(cholData.getSsid() + cholData.getTimestamp());
        DataManager.getInstance().addOne("/api/v2/user/add_ss_chol_data", cholData, true, true);


        // Same steps as the cholesterol record, with the "HDL" value.
        SsHdlDataBean ssHdlBean = new SsHdlDataBean();
        ssHdlBean.setSsid(ssid);
        ssHdlBean.setUserid(userId);
        ssHdlBean.setRecordmode("10000");
        ssHdlBean.setTimestamp(timeStamp + "");
        ssHdlBean.setDetecttime(DateUtil.timeWithMS(timeStamp / 1000));
        if (!TextUtils.isEmpty(hdl)) {
            ssHdlBean.setHdl(hdl);
        }

        SSHdlData hdlData = new SSHdlData();
        hdlData.setUserid(userId);
        hdlData.setSsid(ssid);
        hdlData.setTimestamp(ssHdlBean.getTimestamp());
        hdlData.setData(GsonUtil.buildGsonI().toJson(ssHdlBean));
        hdlData.setSsidtimestamp(hdlData.getSsid() + hdlData.getTimestamp());
        DataManager.getInstance().addOne("/api/v2/user/add_ss_hdl_data", hdlData, true, true);
    }

    /**
     * save TG BG
     */
    private void saveTGAndBg(HashMap<String, Object> hashMap, String ssid, String userId) {
        // Same pattern as saveTCAndHDL, for the "TG" and "BS" values. Both records share one
        // timestamp and are written even when the value is empty.
        String tg = (String) hashMap.get("TG");
        String bg = (String) hashMap.get("BS");
        long timeStamp = DateUtil.currentSubtleTime();
        SsTgDataBean ssTgBean = new SsTgDataBean();
        ssTgBean.setSsid(ssid);
        ssTgBean.setUserid(userId);
        ssTgBean.setTimestamp(timeStamp + "");
        ssTgBean.setRecordmode("10000");
        ssTgBean.setDetecttime(DateUtil.timeWithMS(timeStamp / 1000));
        if (!TextUtils.isEmpty(tg)) {
            ssTgBean.setTg(tg);
        }

        SSTgData tgData = new SSTgData();
        tgData.setUserid(userId);
        tgData.setSsid(ssid);
        tgData.setTimestamp(ssTgBean.getTimestamp());
        tgData.setSsidtimestamp(tgData.getSsid() + tgData.getTimestamp());
        tgData.setData(GsonUtil.buildGsonI().toJson(ssTgBean));
        DataManager.getInstance().addOne("/api/v2/user/add_ss_tg_data", tgData, true, true);


        SsBgDataBean ssBgBean = new SsBgDataBean();
        ssBgBean.setSsid(ssid);
        ssBgBean.setUserid(userId);
        ssBgBean.setTimestamp(timeStamp + "");
        ssBgBean.setRecordmode("10000");
        ssBgBean.setDetecttime(DateUtil.timeWithMS(timeStamp / 1000));
        if (!TextUtils.isEmpty(bg)) {
            ssBgBean.setBg(bg);
        }

        SSBgData bgData = new SSBgData();
        bgData.setUserid(userId);
        bgData.setSsid(ssid);
        bgData.setTimestamp(ssBgBean.getTimestamp());
        bgData.setSsidtimestamp(bgData.getSsid() + bgData.getTimestamp());
        bgData.setData(GsonUtil.buildGsonI().toJson(ssBgBean));
        DataManager.getInstance().addOne("/api/v2/user/add_ss_bg_data", bgData, true, true);
    }

    /**
     * save ua
     */
    private void saveUA(HashMap<String, Object> hashMap, String ssid, String userId) {
        // One record from the "UA" value, built like the TG and BG records.
        String bg = (String) hashMap.get("UA");
        long timeStamp = DateUtil.currentSubtleTime();
        SsUaDataBean ssBgBean = new SsUaDataBean();
        ssBgBean.setSsid(ssid);
        ssBgBean.setUserid(userId);
        ssBgBean.setTimestamp(timeStamp + "");
        ssBgBean.setRecordmode("10000");
        ssBgBean.setDetecttime(DateUtil.timeWithMS(timeStamp / 1000));
        if (!TextUtils.isEmpty(bg)) {
            ssBgBean.setUa(bg);
        }

        SSUaData uaData = new SSUaData();
        uaData.setUserid(userId);
        uaData.setSsid(ssid);
        uaData.setTimestamp(ssBgBean.getTimestamp());
        uaData.setSsidtimestamp(uaData.getSsid() + uaData.getTimestamp());
        uaData.setData(GsonUtil.buildGsonI().toJson(ssBgBean));
        DataManager.getInstance().addOne("/api/v2/user/add_ss_ua_data", uaData, true, true);
    }

    /**
     * save disese
     */
    private void saveDises(HashMap<String, Object> hashMap, String ssid, String userId) {
        // Unchecked cast, so the value must be a List of String codes. A null or empty list still
        // saves a record with no disease entries.
        List<String> dises = (List<String>) hashMap.get("DISES");
        SsDisesDataBean ssDisesBean = new SsDisesDataBean();
        ssDisesBean.setUserid(ECGApplication.getSPUID());
        ssDisesBean.setSsid(ssid);
        ssDisesBean.setTimestamp(DateUtil.currentSubtleTime() + "");
        List<SsDisesDataBean.SsDiseInfoEntity> disesInfo = new ArrayList<>();
        if (dises != null && dises.size() > 0) {
            for (String code :
                    dises) {
                // Each code becomes an entry that holds only the code.
                SsDisesDataBean.SsDiseInfoEntity disesInfoEntity = new SsDisesDataBean.SsDiseInfoEntity();
                disesInfoEntity.setDisecode(code);
                disesInfo.add(disesInfoEntity);
            }
        }
        ssDisesBean.setSsdiseinfos(disesInfo);
        SSDisesData disesData = new SSDisesData();
        disesData.setSsid(ssid);
        disesData.setUserid(userId);
        disesData.setTimestamp(ssDisesBean.getTimestamp());
        disesData.setData(GsonUtil.buildGsonI().toJson(ssDisesBean));
        disesData.setSsidtimestamp(disesData.getSsid() + disesData.getTimestamp());
        DataManager.getInstance().addOne("/api/v2/user/add_ss_dises_data", disesData, true, true);
    }


    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        if (msg == null) {
            return;
        }
        LogUtils.i(TAG, msg.toString());
        // Only HealthRecord changes act; other types are logged and ignored. Such a change closes
        // the screen, except in Init, which must stay open.
        switch (msg.daoType) {
            case HealthRecord:
                if (basicType == BasicType.Init) { // init 受保护时，不关闭activity
                    return;
                }
                this.mContext.finish();
                break;
        }
    }


    /**
     * 根据用户信息名称戳更新所有关联数据库的用户信息
     */
    private void updateInfoData(final SSProfile profile) {
        // Runs on mCachedService, off the UI thread. A null profile or an empty ssid ends it
        // without a call.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    return;
                }
                String ssid = profile.getSsid();
                if (TextUtils.isEmpty(ssid)) {
                    return;
                }
                BasicImp.getInstance().updateBasic(ssid);
            }
        });


    }

    /**
     * Parses a whole number and returns -1 for null, empty or unparsable text: "72" gives 72,
     * while "7.5" or "" gives -1. A genuine -1 cannot be told apart from a failure.
     */
    private int praseInt(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                return -1;
            }

        }
        return -1;
    }


}
