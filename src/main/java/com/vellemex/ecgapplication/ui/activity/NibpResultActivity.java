/*
 * Shows one blood pressure result received in the intent extra "bp_result". When the user taps
 * save, the result is turned into a JSON record handed to DataManager, and the screen closes.
 * initView reads the bean; onResume copies its heart rate, systolic and diastolic values and a
 * rating into the text views and stamps the detection time once. saveNNip reuses that same time,
 * so the saved record matches what was displayed. Leaving through the back key or the toolbar's
 * left button always asks for confirmation first.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.NIBPResultBean;
import com.vellemex.ecgapplication.bean.SsNibpDataBean;
import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;
import com.vellemex.ecgapplication.data.greendb3.BleDevice;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.fragment.nibp.BloodPresureConstant;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

public class NibpResultActivity extends BaseCompatActivity {

    @BindView(R.id.detect_heart_rate)
    TextView detectHeartRate;              //心率
    @BindView(R.id.detect_high_vol)
    TextView detectHighVol;               //高压
    @BindView(R.id.detect_low_vol)
    TextView detectLowVol;                 //低压
    @BindView(R.id.detect_date_time)
    TextView detectDateTime;               //时间
    @BindView(R.id.detect_conclusion)
    TextView detectConclusion;             //结论
    @BindView(R.id.saveNipbData)
    Button saveNipbData;

    /**
     * Result bean read from the intent in initView; onResume and the save path both read it.
     */
    private NIBPResultBean detect_result;

    /**
     * Detection time from DateUtil.currentSubtleTime. Zero means it has not been stamped yet; once
     * set, it is not replaced on later resumes.
     */
    private long detect_time;

    @BindView(R.id.bp_criterion)
    TextView bpCriterion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nibp_result;
    }

    /**
     * 该函数在initView()后执行，可以在这个方法里初始化View的数据
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(detect_result!=null) {
            detectHeartRate.setText(String.valueOf(detect_result.getHeartRate()));
            detectHighVol.setText(String.valueOf(detect_result.getSystolic()));
            detectLowVol.setText(String.valueOf(detect_result.getDiastolic()));
            // The rating comes from BloodPresureConstant, which takes both values as strings and
            // returns a string resource id that is resolved here.
            String level = getString(BloodPresureConstant.getnipbLVText(String.valueOf(detect_result.getSystolic()),String.valueOf(detect_result.getDiastolic())));
            detectConclusion.setText(level);
        }
        // Only the first resume stamps the time, so coming back to the screen keeps the original
        // detection time. The value is divided by 1000 before DateUtil.timeWithMS formats it.
        if(detect_time==0) {
            detect_time= DateUtil.currentSubtleTime();
            detectDateTime.setText(DateUtil.timeWithMS(detect_time/1000));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator started through the base class so that it does not
        // outlive the activity.
        stopLoading();
    }

    @Override
    protected void initView() {
        // Must run before onResume and before any save, since both read detect_result.
        detect_result = (NIBPResultBean) getIntent().getSerializableExtra("bp_result");
        Log.i(TAG,"hearrate===="+detect_result.getHeartRate());
        Log.i(TAG,"highvol====="+detect_result.getSystolic());
        Log.i(TAG,"lowvol======"+detect_result.getDiastolic());
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.detect_result, R.color.white);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onLeftMenuClick(View view) {
        // The toolbar back arrow goes through the same confirmation as the back key instead of
        // closing straight away.
        showTipDialog();
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
    }

    @Override
    public void onBackPressed() {
        showTipDialog();
    }

    @OnClick({R.id.saveNipbData, R.id.bp_criterion})
    public void onClick(View view) {
        switch (view.getId()) {
            // Saves with the current user's ssid and the result's three values, then closes the
            // screen.
            case R.id.saveNipbData:
                //saveNIBP
                saveNNip(SsUtil.getInstance().getCurrentUser().getSsid(),String.valueOf(detect_result.getHeartRate()),String.valueOf(detect_result.getSystolic()),String.valueOf(detect_result.getDiastolic()));
                finish();
                break;
            // Tapping the criterion text has no action.
            case R.id.bp_criterion:
                break;
        }
    }

    /**
     * @Description: 保存血压测量结果
     * @param ssid
     * @param hr
     * @param systolic
     * @param diastolic
     */
    private void saveNNip(String ssid, String hr, String systolic, String diastolic) {
        // Builds the record in two layers: SsNibpDataBean holds the measurement and is serialized
        // to JSON, and SSNibpData wraps that JSON together with the keys used for storage.
        final String userId= ECGApplication.getSPUID();
        SsNibpDataBean ssNibpDataBean = new SsNibpDataBean();
        ssNibpDataBean.setSsid(ssid);
        ssNibpDataBean.setUserid(userId);
        ssNibpDataBean.setRecordmode("10000");
        ssNibpDataBean.setMedsflag(false);
        // Covers a save made before any onResume has stamped a time, so the record never carries
        // zero.
        if(detect_time==0) {
            detect_time= DateUtil.currentSubtleTime();
        }
        ssNibpDataBean.setTimestamp(detect_time+"");


        ssNibpDataBean.setDetecttime(DateUtil.timeWithMS(detect_time / 1000));
       // Both values are parsed as floats, so non-empty strings must be numeric. If systolic is
       // lower than diastolic, the two are swapped; for example, systolic "70" and diastolic "120"
       // are stored as systolic "120" and diastolic "70".
       if(!TextUtils.isEmpty(systolic)&&!TextUtils.isEmpty(diastolic)) {
           float s = Float.valueOf(systolic);
           float d = Float.valueOf(diastolic);
           if(s < d){
               String tmp = diastolic;
               String s_tmp = systolic;
               diastolic = s_tmp;
               systolic = tmp;
           }
       }
        // An empty value is left unset rather than stored as an empty string.
        if (!TextUtils.isEmpty(systolic)) {
            ssNibpDataBean.setSystolic(systolic);
        }
        if (!TextUtils.isEmpty(diastolic)) {
            ssNibpDataBean.setDiastoic(diastolic);
        }
        ssNibpDataBean.setHr(hr);

        // The environment and location blocks are attached with empty strings in every field.
        EnvdataEntity envdataEntity = new EnvdataEntity();
        envdataEntity.setHum("");
        envdataEntity.setPa("");
        envdataEntity.setPm25("");
        envdataEntity.setTemp("");
        ssNibpDataBean.setEnvdata(envdataEntity);

        GpsdataEntity gpsdataEntity = new GpsdataEntity();
        gpsdataEntity.setCity("");
        gpsdataEntity.setLat("");
        gpsdataEntity.setLon("");
        ssNibpDataBean.setGpsdata(gpsdataEntity);


        DetectDevEntity detectDevEntity = new DetectDevEntity();
        // Device details come from the bound device of type "40000". If no such device is bound,
        // the record has no detectdev block.
        BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("40000");
        if(bleDeviceBean!=null) {
            detectDevEntity.setDevfwver(bleDeviceBean.getDevfwver());
            detectDevEntity.setDevmanuid(bleDeviceBean.getDevmanuid());
            String devomde = bleDeviceBean.getDevmode();
            String nibpDevMode = devomde;
            // Only a mode containing the uppercase text "BP" is normalised, and getNibpDevMode
            // also rewrites the bound device record as a side effect.
            if(devomde!=null && devomde.contains("BP")){
                nibpDevMode = getNibpDevMode(devomde);
            }
            // Falls back to the raw mode when getNibpDevMode found no match and returned null.
            detectDevEntity.setDevmode(TextUtils.isEmpty(nibpDevMode) ? devomde : nibpDevMode);
            detectDevEntity.setDevtype(bleDeviceBean.getDevtype());
            detectDevEntity.setDevsn(bleDeviceBean.getDevsn());
            ssNibpDataBean.setDetectdev(detectDevEntity);
        }


        SSNibpData ssNibpData = new SSNibpData();
        ssNibpData.setSsid(ssid);
        ssNibpData.setUserid(userId);
        ssNibpData.setTimestamp(ssNibpDataBean.getTimestamp());
        ssNibpData.setData(GsonUtil.buildGsonI().toJson(ssNibpDataBean));
        // The key is the ssid and timestamp joined as strings; for example, ssid "S1" and
        // timestamp "123" give "S1123".
        ssNibpData.setSsidtimestamp(ssNibpData.getSsid()+ssNibpData.getTimestamp());
        DataManager.getInstance().addOne("/api/v2/user/add_ss_nibp_data",ssNibpData,true,true);

    }
    /**
     * Maps a mode string to a fixed model name: one starting with "RBP" becomes "RBP-9804";
     * otherwise one starting with "bp" in any case becomes "BP-88B"; otherwise the result is null.
     * If a device of type "40000" is bound, its stored mode is overwritten with the result (or
     * with the input when the result is null), and the update is sent to DataManager. For example,
     * "RBP1" gives "RBP-9804", while "XBP" gives null and the bound mode stays "XBP".
     */
    private String getNibpDevMode(String recordmode){
        String devmode = null;
        if(recordmode.startsWith("RBP")){
            devmode = "RBP-9804";
        }else if(recordmode.toLowerCase().startsWith("BP".toLowerCase())){
            devmode = "BP-88B";
        }
        BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("40000");
        if(bleDeviceBean!=null) {
            bleDeviceBean.setDevmode(TextUtils.isEmpty(devmode)?recordmode:devmode);

            BleDevice bleDevice = new BleDevice();
            bleDevice.setData(GsonUtil.buildGsonI().toJson(bleDeviceBean));
            // The update key is the device's user id and serial number joined as strings.
            bleDevice.setUseriddevsn(bleDeviceBean.getUserid()+bleDeviceBean.getDevsn());
            DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info",bleDevice,false,true);
        }
        return devmode;
    }


    /**
     * Asks whether to leave without saving. The positive button closes the activity without
     * storing anything; no callback is given for the negative button.
     */
    private void showTipDialog(){
        DialogUtils.createDialog(this, getString(R.string.bprecord_sure_dontsavedata), R.string.string_yes, R.string.string_deny, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finish();
            }
        }, null,true);
    }
}
