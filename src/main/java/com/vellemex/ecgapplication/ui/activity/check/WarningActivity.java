/*
 * Shows the outcome of one ECG check. The record id arrives in the launching Intent. A single
 * background thread loads that record, parses its JSON payload and classifies it, then posts the
 * matching colours, title and report text to the UI handler. The symptom dictionary is filled
 * before the lookup because the ALERT branch reads it, and it is cleared again in onDestroy.
 * Clicks either close the screen or open ECGReportActivity with the same record id, then finish
 * this activity.
 */
package com.vellemex.ecgapplication.ui.activity.check;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.imp.greendao.Crud;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.activity.history.ECGReportActivity;
import com.vellemex.ecgapplication.ui.mvp.icontract.WarningContract;
import com.vellemex.ecgapplication.ui.mvp.model.WarningModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.WarningPresenter;
import com.vellemex.ecgapplication.utils.CheckResult;
import com.vellemex.ecgapplication.utils.EcgDataUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.ResulType;
import com.vellemex.ecgapplication.utils.dict.SympDictUtil;
import com.vellemex.viewlibrary.view.AlerBgView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 心电检测警告Activity
 */
public class WarningActivity extends BaseCompatActivity<WarningPresenter, WarningModel> implements WarningContract.View {
    @BindView(R.id.tvReport)
    TextView tvReport;//检测报告文字区域
    @BindView(R.id.reColorState)
    RelativeLayout reColorState;//标题区域
    @BindView(R.id.lineWave)
    LinearLayout lineWave;//标题区域
    @BindView(R.id.imgState)
    ImageView imgState;//标题区域
    @BindView(R.id.alerBgView)
    AlerBgView alerBgView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTestAgain)
    TextView tvTestAgain;//再测一次
    @BindView(R.id.tvNext)
    TextView tvNext;//去看结果
    private String filename = "";
    //执行单个线程池
    private Executor singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Database key of the record to show; it is -1 when the Intent carried no "ecg_db_id" extra,
     * and it is forwarded unchanged to ECGReportActivity.
     */
    private long ecg_db_id;
    /**
     * Written on the executor thread by initReport and read later by the tvNext click; it stays
     * null until the query returns a record.
     */
    private EcgData ecgData;

    @Override
    protected void initIntent() {
        /** 获取传递的数据 */
        ecg_db_id = getIntent().getLongExtra("ecg_db_id", -1L);
    }

    @Override
    protected void initView() {
        // Requests the wake lock before the layout is sized, so a dark screen turns on when the
        // result appears.
        acquireWakeLock();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) reColorState.getLayoutParams();
        // The multiplication runs before the integer division so the fraction is not lost: a 1920
        // px tall display gives 1920 * 3 / 5 = 1152 px, whereas 3 / 5 alone would be 0.
        layoutParams.height = (getResources().getDisplayMetrics().heightPixels) * 3 / 5;
        reColorState.setLayoutParams(layoutParams);
        // The arc height is half the display height, for example 960 px on a 1920 px display.
        alerBgView.setArcHeight(getResources().getDisplayMetrics().heightPixels / 2);
    }

    public void acquireWakeLock() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
        // The argument is a timeout in milliseconds, so the lock releases itself after 10 ms.
        // ON_AFTER_RELEASE resets the user-activity timer at that point, so the screen stays lit
        // for its normal timeout.
        wakeLock.acquire(10);
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // The presenter needs both the model and this view before any contract callback can reach
        // the activity.
        mPresenter.setVM(mModel, this);
        mPresenter.setBaseCompatCommon(this);
    }

    @Override
    protected void initData() {
        //查找数据库
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //初始化字典表
                SympDictUtil.getInstance().initMap();
                // initMap has already finished on this same thread, which the ALERT branch relies
                // on when it calls getEcgResult.
                initReport();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dictionary that initData filled.
        SympDictUtil.getInstance().clearMemory();
    }

    /**
     * 初始化数据
     */
    private void initReport() {
        ecgData = (EcgData) DataManager.getInstance().queryOne("/api/v2/user/get_ecg_data_list", ecg_db_id);
        if (ecgData == null) {
            // With no record, no UI update is posted and the screen keeps its layout defaults.
            return;
        }
        String ecgJson = ecgData.getData();
        final EcgDataBean data = GsonUtil.buildGsonI().fromJson(ecgJson, EcgDataBean.class);
        // Classification happens here on the worker thread. Only the resulting enum and the parsed
        // bean cross into the posted Runnable, which is why both are final.
        final ResulType resulType = CheckResult.checkResults(ecgData);
        // View changes must run on the handler's thread, so all of them are posted together in one
        // Runnable.
        getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                tvReport.setMovementMethod(ScrollingMovementMethod.getInstance());
                // A null result returns early because switching on a null enum throws
                // NullPointerException; scrolling has already been enabled by then.
                if (resulType == null) {
                    return;
                }
                switch (resulType) {
                    //正常
                    case HEALTHY:
                        imgState.setImageResource(R.mipmap.img_alert_green);
                        setToolBarColor(R.color.color_green_nomal);
                        tvReport.setGravity(Gravity.CENTER);
                        alerBgView.setColor(R.color.color_green_nomal);
                        tvTitle.setText(R.string.string_nomal_title);
                        tvReport.setText(R.string.string_nomal_content);
                        // tvNext gets the selected state only in the HEALTHY and ALERT branches.
                        tvNext.setSelected(true);
                        break;
                    //压力关注
                    case STRESS:
                        setToolBarColor(R.color.color_yellow);
                        imgState.setImageResource(R.mipmap.img_alert_yellow);
                        alerBgView.setColor(R.color.color_yellow);
                        tvReport.setText(R.string.string_analysis);
                        tvTitle.setText(R.string.string_un_nomal_title);
                        break;
                    //异常关注
                    case ALERT:
                        imgState.setImageResource(R.mipmap.img_alert_yellow);
                        setToolBarColor(R.color.orange);
                        lineWave.setBackgroundResource(R.drawable.orange_white_gradient);
                        reColorState.setBackgroundResource(R.drawable.orange_gradient);
                        // The ALERT title joins two string resources. Its body text comes from the
                        // dictionary lookup of the parsed data rather than from a fixed resource.
                        String s = getString(R.string.string_analysis) + getString(R.string.string_un_nomal);
                        tvTitle.setText(s);
                        tvNext.setSelected(true);
                        String ecgResult = SympDictUtil.getInstance().getEcgResult(data);
                        tvReport.setText(ecgResult);
                        break;
                    //严重
                    case SERIOUS:
                        setToolBarColor(R.color.red);
                        alerBgView.setColor(R.color.red);
                        imgState.setImageResource(R.mipmap.img_alert_yellow);
                        tvTitle.setText(R.string.string_un_nomal_title);
                        tvReport.setText(R.string.string_analysis);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tvNext, R.id.linea_close, R.id.tvTestAgain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTestAgain: //再测一次
                //退出当前Activity
                mContext.finish();
                break;
            case R.id.tvNext://查看检测结果
                // The id is always passed; ecg_data_history is added only when the condition below
                // holds.
                Intent intent = new Intent(mContext, ECGReportActivity.class);
                intent.putExtra("ecg_db_id", ecg_db_id);
                if (ecgData != null && TextUtils.isEmpty(ecgData.getData())) {
                    EcgDataBean dataBean = EcgDataUtils.ecgDataTransform(ecgData);
                    intent.putExtra("ecg_data_history", dataBean);
                }
                startActivity(intent);
                //退出当前Activity
                mContext.finish();
                break;
            case R.id.linea_close://关闭
                //退出当前Activity
                mContext.finish();
                break;
        }
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        if (msg != null) {
            switch (msg.daoType) {
                case CheckRecord:
                    if (msg.crud == Crud.Mod) {
                        //修改检测记录时暂不处理
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
