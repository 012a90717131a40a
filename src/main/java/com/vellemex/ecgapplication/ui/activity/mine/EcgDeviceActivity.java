/*
 * Shows the bound ECG recorder's Devsn, model and firmware version, and offers unbind and firmware
 * upgrade. onResume looks the device up through mCachedService and posts the result as MSG_DEVICE.
 * onUIHandleMessage stores it in bleDeviceBean, fills the labels, and enables both buttons only
 * when a record exists. Unbinding also runs through mCachedService and reports back with
 * MSG_UNBONDSUCCEED or MSG_UNBONDFAILD; success reuses MSG_DEVICE with null to show the unbound
 * state.
 */
package com.vellemex.ecgapplication.ui.activity.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellemex.activities.UpgradeInfoActivity;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;

/**
 * My ECG recorder (bound type "30000"): its id, model and firmware version, unbind, and the way to
 * the firmware upgrade.
 */
public class EcgDeviceActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Device type used for both lookups and for the unbind; only a binding of this type is shown.
     */
    private static final String ECG_TYPE = "30000";
    private static final int MSG_DEVICE = 100;
    private static final int MSG_UNBONDSUCCEED = 101;
    private static final int MSG_UNBONDFAILD = 102;

    private TextView tvDeviceSn, tvDeviceModel, tvDeviceFwVersion;
    private Button btnUpgrade, btnUnbind;
    /**
     * The record shown now. Null means no device of that type is bound, and the upgrade click
     * checks for it.
     */
    private BleDeviceBean bleDeviceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_device;
    }

    @Override
    protected void initView() {
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.string_my_ecg_device, R.color.white);
        tvDeviceSn = findViewById(R.id.tvDeviceSn);
        tvDeviceModel = findViewById(R.id.tvDeviceModel);
        tvDeviceFwVersion = findViewById(R.id.tvDeviceFwVersion);
        btnUpgrade = findViewById(R.id.btnDeviceUpgrade);
        btnUnbind = findViewById(R.id.btnDeviceUnbind);
        btnUpgrade.setOnClickListener(this);
        btnUnbind.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to this screen refreshes the labels.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                getUIHandler().send(MSG_DEVICE, BindDeviceImp.getInstance().getBindDeviceWithType(ECG_TYPE));
            }
        });
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_DEVICE:
                bleDeviceBean = (BleDeviceBean) msg.obj;
                boolean bound = bleDeviceBean != null;
                // With no record, the sn label shows string_no_bonded_device, model and firmware
                // are blanked, and both buttons are disabled.
                tvDeviceSn.setText(bound ? bleDeviceBean.getDevsn() : getString(R.string.string_no_bonded_device));
                tvDeviceModel.setText(bound ? bleDeviceBean.getDevmode() : "");
                tvDeviceFwVersion.setText(bound ? bleDeviceBean.getDevfwver() : "");
                btnUpgrade.setEnabled(bound);
                btnUnbind.setEnabled(bound);
                break;
            case MSG_UNBONDSUCCEED:
                stopLoading();
                showToast(R.string.string_device_unbond_success);
                // Reuses the MSG_DEVICE branch with a null record instead of querying again, which
                // clears bleDeviceBean and disables the buttons.
                getUIHandler().send(MSG_DEVICE, null);
                break;
            case MSG_UNBONDFAILD:
                stopLoading();
                showToast(R.string.string_device_unbond_faild);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDeviceUpgrade:
                if (bleDeviceBean == null) return;
                Intent intent = new Intent(mContext, UpgradeInfoActivity.class);
                // UpgradeInfoActivity receives the device's MAC address and name under the keys
                // deviceMacAddress and deviceName.
                intent.putExtra("deviceMacAddress", bleDeviceBean.getMacaddr());
                intent.putExtra("deviceName", bleDeviceBean.getDevMacName());
                startActivity(intent);
                break;
            case R.id.btnDeviceUnbind:
                // The loading indicator opened here is closed by both the success and the failure
                // message.
                showLoading(getString(R.string.string_device_unbonding));
                mCachedService.execute(new Runnable() {
                    @Override
                    public void run() {
                        String data = BindDeviceImp.getInstance().getBindDeviceDataWithType(ECG_TYPE);
                        // Empty or missing bind data skips the unbind call and falls through to
                        // the failure message.
                        if (!TextUtils.isEmpty(data)) {
                            int code = BindDeviceImp.getInstance().unBindDevice(data);
                            // Every returned code is handed, as text, to checkCodeWhenTokenError
                            // before it is judged.
                            ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(code));
                            // Both 0 and -13001 count as unbound; any other code reports failure.
                            if (code == 0 || code == -13001) {
                                getUIHandler().sendEmptyMessage(MSG_UNBONDSUCCEED);
                                return;
                            }
                        }
                        getUIHandler().sendEmptyMessage(MSG_UNBONDFAILD);
                    }
                });
                break;
        }
    }
}
