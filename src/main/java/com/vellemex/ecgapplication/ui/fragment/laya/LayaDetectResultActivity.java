/*
 * Shows one measurement result (blood glucose, cholesterol or uric acid) that the starting Intent
 * passes in, and saves it for the current user when the save button is pressed. The kind is chosen
 * by a string resource id. onCreate reads and converts the result and preselects fasting. onResume
 * sets the type label, shows the fasting/postprandial chooser only for glucose, and fixes the
 * detection timestamp. The three save methods share that timestamp, the converted result and
 * data_type; each adds empty environment and GPS blocks plus bound-device details, serializes the
 * record to JSON and hands it to DataManager with its own endpoint path.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.SsBgDataBean;
import com.vellemex.ecgapplication.bean.SsCholDataeBean;
import com.vellemex.ecgapplication.bean.SsUaDataBean;
import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.greendb3.SSUaData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SsUtil;

public class LayaDetectResultActivity extends BaseCompatActivity {
    /**
     * Prefix for every LogUtils call in this activity.
     */
    private final String TAG = "LayaDetectResultActivity===";
    @BindView(R.id.detect_time)
    TextView detectDateTime;

    @BindView(R.id.detect_type)
    TextView detect_type;

    @BindView(R.id.detect_result)
    TextView detect_result;

    /**
     * String resource id naming the measurement kind; it is both the label text and the switch key
     * for saving, so only R.string.detectBG, detectCHOL and detectUA lead to a save.
     */
    private int laya_detect_type;
    /**
     * Holds the value after LayaConstant.changeResultData; this converted string, not the raw
     * extra, is both displayed and saved.
     */
    private String laya_detect_result;
    private long detect_time;
    /**
     * Timestamp shared by the display and every save; 0 means unset, and whichever runs first
     * (onResume or a save method) fills it from DateUtil.currentSubtleTime, so the shown time and
     * the stored record agree.
     */
    private long detect_timetamp;
    // 100 = fasting, 200 = postprandial
    private int data_type = 100;

    @BindView(R.id.laya_save_result)
    Button laya_save_result;

    @BindView(R.id.result_choose_layout)
    LinearLayout result_choose_layout;

    @BindView(R.id.bg_result_limosis)
    ImageView bg_result_limosis;
    @BindView(R.id.bg_result_limosis_text)
    TextView bg_result_limosis_text;
    @BindView(R.id.bg_result_postprandial)
    ImageView bg_result_postprandial;
    @BindView(R.id.bg_result_postprandial_text)
    TextView bg_result_postprandial_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate========");
        Intent intent = getIntent();
        // Without the extra the screen treats the result as glucose, so the chooser is shown and
        // save takes the glucose path.
        laya_detect_type = intent.getIntExtra("laya_detect_type", R.string.detectBG);
        laya_detect_result = intent.getStringExtra("laya_detect_result");
        // With no result extra nothing is shown and performClick is skipped, so data_type keeps
        // its field default of 100 and the option drawables stay as the layout defines them.
        if(laya_detect_result != null){
            laya_detect_result = LayaConstant.changeResultData(laya_detect_result, laya_detect_type);
            detect_result.setText(laya_detect_result);
            // Simulates a tap on the fasting option so onClick draws the fasting selection and
            // sets data_type to 100 as the starting state.
            bg_result_limosis.performClick();
        }
    }

    @Override
    protected void initView() {
        LogUtils.i(TAG, "initView========");
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.laya_detect_result, R.color.white);
    }

    @Override
    protected void onLeftMenuClick(View view) {
        LogUtils.i(TAG, "onLeftMenuClick====");
        backPress();
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
    }

    @Override
    protected int getLayoutId() {
        LogUtils.i(TAG, "getLayoutId========");
        return R.layout.activity_laya_detect_result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume========");
        // A value of 0 is not a resource id, so in that case the label keeps its layout text.
        if (laya_detect_type != 0) {
            detect_type.setText(laya_detect_type);
        }

        // Only glucose results are split into fasting and postprandial, so the chooser is hidden
        // for every other type.
        if (laya_detect_type != R.string.detectBG) {
            result_choose_layout.setVisibility(View.GONE);
        }else{
            result_choose_layout.setVisibility(View.VISIBLE);
        }
        // Only the first onResume sets the time; later resumes keep it, so returning to the screen
        // does not move the recorded time.
        if (detect_timetamp == 0) {
            detect_timetamp = DateUtil.currentSubtleTime();
        }
        // The value is divided by 1000 before formatting; the save methods divide the same way for
        // detecttime, so the label matches the stored text. For example, a stored 1500000 is
        // formatted as 1500.
        detectDateTime.setText(DateUtil.timeWithMS(detect_timetamp / 1000));
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.laya_save_result, R.id.bg_result_limosis, R.id.bg_result_postprandial})
    public void onClick(View view) {
        // The two option branches mirror each other: the chosen circle gets the filled drawable
        // and white text, the other gets the empty drawable and green text, and data_type becomes
        // 100 or 200.
        switch (view.getId()) {
            case R.id.bg_result_limosis:
                bg_result_limosis.setImageResource(R.drawable.shape_circle_darkgreen);
                bg_result_postprandial.setImageResource(R.drawable.shape_circle_darkgreen_empty);
                data_type = 100;
                bg_result_postprandial_text.setTextColor(getResources().getColor(R.color.green));
                bg_result_limosis_text.setTextColor(Color.WHITE);
                break;
            case R.id.bg_result_postprandial:
                bg_result_limosis.setImageResource(R.drawable.shape_circle_darkgreen_empty);
                bg_result_postprandial.setImageResource(R.drawable.shape_circle_darkgreen);
                data_type = 200;
                bg_result_postprandial_text.setTextColor(Color.WHITE);
                bg_result_limosis_text.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.laya_save_result:
                // An empty type label stops the save before any record is built.
                if (TextUtils.isEmpty(getString(laya_detect_type))) {
                    return;
                }
                // Each known type saves and then closes the screen; a type outside these three
                // cases saves nothing and the screen stays open.
                switch (laya_detect_type) {
                    case R.string.detectBG:
                        saveBgData();
                        finish();
                        break;
                    case R.string.detectCHOL:
                        saveCholData();
                        finish();
                        break;
                    case R.string.detectUA:
                        saveUaData();
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backPress();
    }

    /**
     * Both the toolbar arrow and the system back key end here. Only the confirm button closes the
     * screen, the cancel slot has no callback, and nothing is saved on this path.
     */
    private void backPress() {
        DialogUtils.createDialog(this, getString(R.string.bprecord_sure_dontsavedata), R.string.uvl_okay, R.string.uvl_cancel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        finish();

                    }
                }, null, true);
    }

    /**
     * Builds the cholesterol record. The converted result goes into tc, and no fasting or
     * postprandial value is attached, because data_type is only used for glucose.
     */
    private void saveCholData() {
        SsCholDataeBean ssCholDataeBean = new SsCholDataeBean();
        ssCholDataeBean.setUserid(ECGApplication.getSPUID());
        ssCholDataeBean.setSsid(SsUtil.getInstance().getCurrentUser().getSsid());
        ssCholDataeBean.setCholdataid("");
        if (detect_timetamp == 0) {
            detect_timetamp = DateUtil.currentSubtleTime();
        }
        ssCholDataeBean.setTimestamp(String.valueOf(detect_timetamp));
        ssCholDataeBean.setDetecttime(DateUtil.timeWithMS(detect_timetamp / 1000));
        ssCholDataeBean.setTc(laya_detect_result);
        // All three save methods send the same record mode string.
        ssCholDataeBean.setRecordmode("20000");

        // Environment and GPS blocks are always attached with empty strings, so the JSON carries
        // both objects with blank fields.
        EnvdataEntity envdataEntity = new EnvdataEntity();
        envdataEntity.setHum("");
        envdataEntity.setPa("");
        envdataEntity.setPm25("");
        envdataEntity.setTemp("");
        ssCholDataeBean.setEnvdata(envdataEntity);

        GpsdataEntity gpsdataEntity = new GpsdataEntity();
        gpsdataEntity.setCity("");
        gpsdataEntity.setLat("");
        gpsdataEntity.setLon("");
        ssCholDataeBean.setGpsdata(gpsdataEntity);

        DetectDevEntity detectdevEntity = new DetectDevEntity();
        // Device details come from the bound device looked up by type "50000"; if none is bound,
        // the detect-device block is left off the record rather than sent empty.
        BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("50000");
        if (bleDeviceBean != null) {
            detectdevEntity.setDevfwver(bleDeviceBean.getDevfwver());
            detectdevEntity.setDevmanuid(bleDeviceBean.getDevmanuid());
            detectdevEntity.setDevmode(bleDeviceBean.getDevmode());
            detectdevEntity.setDevtype(bleDeviceBean.getDevtype());
            detectdevEntity.setDevsn(bleDeviceBean.getDevsn());
            ssCholDataeBean.setDetectdev(detectdevEntity);
        }

        // The database row copies the key fields out of the bean and stores the whole bean as JSON
        // in data.
        SSCholesterinData ssCholesterinData = new SSCholesterinData();
        ssCholesterinData.setUserid(ssCholDataeBean.getUserid());
        ssCholesterinData.setSsid(ssCholDataeBean.getSsid());
        ssCholesterinData.setTimestamp(ssCholDataeBean.getTimestamp());
        // The combined key is plain string concatenation, e.g. ssid "u7" and timestamp "1234" give
        // "u71234".
        ssCholesterinData.setSsidtimestamp(ssCholDataeBean.getSsid() + ssCholDataeBean.getTimestamp());
        ssCholesterinData.setData(GsonUtil.buildGsonI().toJson(ssCholDataeBean));
        // Hands the row to DataManager with the cholesterol endpoint path; the two boolean flags
        // are passed the same way for all three types.
        DataManager.getInstance().addOne("/api/v2/user/add_ss_chol_data", ssCholesterinData, true, true);

    }

    /**
     * Glucose record: same steps as cholesterol, but the value goes into bg and datatype carries
     * the fasting (100) or postprandial (200) choice.
     */
    private void saveBgData() {

        SsBgDataBean ssBgDataBean = new SsBgDataBean();

        ssBgDataBean.setUserid(ECGApplication.getSPUID());
        ssBgDataBean.setSsid(SsUtil.getInstance().getCurrentUser().getSsid());

        if (detect_timetamp == 0) {
            detect_timetamp = DateUtil.currentSubtleTime();
        }
        ssBgDataBean.setTimestamp(String.valueOf(detect_timetamp));
        ssBgDataBean.setDetecttime(DateUtil.timeWithMS(detect_timetamp / 1000));
        ssBgDataBean.setRecordmode("20000");
        ssBgDataBean.setBg(laya_detect_result);
        // Reflects the last option tapped, or the 100 set by the preselection in onCreate.
        ssBgDataBean.setDatatype(data_type);

        EnvdataEntity envdataEntity = new EnvdataEntity();
        envdataEntity.setHum("");
        envdataEntity.setPa("");
        envdataEntity.setPm25("");
        envdataEntity.setTemp("");
        ssBgDataBean.setEnvdata(envdataEntity);

        GpsdataEntity gpsdataEntity = new GpsdataEntity();
        gpsdataEntity.setCity("");
        gpsdataEntity.setLat("");
        gpsdataEntity.setLon("");
        ssBgDataBean.setGpsdata(gpsdataEntity);

        DetectDevEntity detectdevEntity = new DetectDevEntity();
        BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("50000");
        if (bleDeviceBean != null) {
            detectdevEntity.setDevfwver(bleDeviceBean.getDevfwver());
            detectdevEntity.setDevmanuid(bleDeviceBean.getDevmanuid());
            detectdevEntity.setDevmode(bleDeviceBean.getDevmode());
            detectdevEntity.setDevtype(bleDeviceBean.getDevtype());
            detectdevEntity.setDevsn(bleDeviceBean.getDevsn());
            ssBgDataBean.setDetectDev(detectdevEntity);
        }

        SSBgData ssBgData = new SSBgData();
        ssBgData.setUserid(ssBgDataBean.getUserid());
        ssBgData.setSsid(ssBgDataBean.getSsid());
        ssBgData.setTimestamp(ssBgDataBean.getTimestamp());
        ssBgData.setSsidtimestamp(ssBgDataBean.getSsid() + ssBgDataBean.getTimestamp());
        ssBgData.setData(GsonUtil.buildGsonI().toJson(ssBgDataBean));
        // Same row shape as cholesterol, sent with the glucose endpoint path.
        DataManager.getInstance().addOne("/api/v2/user/add_ss_bg_data", ssBgData, true, true);

    }

    /**
     * Uric acid record: same steps again, with the value in ua and no datatype.
     */
    private void saveUaData() {
        SsUaDataBean ssUaDataBean = new SsUaDataBean();

        ssUaDataBean.setUserid(ECGApplication.getSPUID());
        ssUaDataBean.setSsid(SsUtil.getInstance().getCurrentUser().getSsid());

        if (detect_timetamp == 0) {
            detect_timetamp = DateUtil.currentSubtleTime();
        }
        ssUaDataBean.setTimestamp(String.valueOf(detect_timetamp));
        ssUaDataBean.setDetecttime(DateUtil.timeWithMS(detect_timetamp / 1000));
        ssUaDataBean.setRecordmode("20000");
        ssUaDataBean.setUa(laya_detect_result);

        EnvdataEntity envdataEntity = new EnvdataEntity();
        envdataEntity.setHum("");
        envdataEntity.setPa("");
        envdataEntity.setPm25("");
        envdataEntity.setTemp("");
        ssUaDataBean.setEnvdata(envdataEntity);

        GpsdataEntity gpsdataEntity = new GpsdataEntity();
        gpsdataEntity.setCity("");
        gpsdataEntity.setLat("");
        gpsdataEntity.setLon("");
        ssUaDataBean.setGpsdata(gpsdataEntity);

        DetectDevEntity detectdevEntity = new DetectDevEntity();
        BleDeviceBean bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("50000");
        if (bleDeviceBean != null) {
            detectdevEntity.setDevfwver(bleDeviceBean.getDevfwver());
            detectdevEntity.setDevmanuid(bleDeviceBean.getDevmanuid());
            detectdevEntity.setDevmode(bleDeviceBean.getDevmode());
            detectdevEntity.setDevtype(bleDeviceBean.getDevtype());
            detectdevEntity.setDevsn(bleDeviceBean.getDevsn());
            ssUaDataBean.setDetectDev(detectdevEntity);
        }

        SSUaData ssUaData = new SSUaData();
        ssUaData.setUserid(ssUaDataBean.getUserid());
        ssUaData.setSsid(ssUaDataBean.getSsid());
        ssUaData.setTimestamp(ssUaDataBean.getTimestamp());
        ssUaData.setSsidtimestamp(ssUaDataBean.getSsid() + ssUaDataBean.getTimestamp());
        ssUaData.setData(GsonUtil.buildGsonI().toJson(ssUaDataBean));
        // Same row shape, sent with the uric acid endpoint path.
        DataManager.getInstance().addOne("/api/v2/user/add_ss_ua_data", ssUaData, true, true);
    }
}
