/*
 * Drives the screen that pairs the user's blood-pressure device. The user starts a Bluetooth scan,
 * confirms the device it found, and the device is then bound through a server request and recorded
 * locally. Scan outcomes arrive through the ScanImp callbacks, which only post message codes to
 * the UI handler, and onUIHandleMessage switches the visible layout to match. The pending device
 * is shared between ScanResult and the ok_bond click through bpDevice, so a bind can only be
 * attempted after a scan result has arrived. After a successful bind, or when onResume finds an
 * existing binding, an event asks the host to show NibpFragment.
 */
package com.vellemex.ecgapplication.ui.fragment.nibp;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.greendb3.BleDevice;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.BindDeviceImp;
import com.vellemex.ecgapplication.i_joggle.imp.RawPlayImp;
import com.vellemex.ecgapplication.i_joggle.imp.ScanImp;
import com.vellemex.ecgapplication.i_joggle.joggle.ScanItf;
import com.vellemex.ecgapplication.ui.activity.EditNNipActivity;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

/**
 * Registers itself as the scan callback in onCreate, and each callback forwards a code to the UI
 * handler rather than touching views directly.
 */
public class BindNibpDeviceFragment extends BaseCompatFragment implements ScanImp.BindDeviceScanCallBack {
    private final String TAG = "BindNibpDeviceFragment=";

    @BindView(R.id.lineaTitle)
    RelativeLayout lineaTitle;
    @BindView(R.id.binNibpTitle)
    TextView binNibpTitle;
    @BindView(R.id.bindNibpback)
    ImageView bindNibpback;

    @BindView(R.id.bp2BondDeviceLayout)
    LinearLayout bp2BondDeviceLayout;
    @BindView(R.id.scanDeviceToBond)
    Button scanDeviceToBond;
    @BindView(R.id.edit_bp)
    LinearLayout editbp;


    @BindView(R.id.bpscanning)
    LinearLayout scanningLayout;


    @BindView(R.id.bpdeviceFoundedlayout)
    LinearLayout deviceFoundedLayout;


    @BindView(R.id.bpdevice_bond_faild)
    LinearLayout deviceBondFiald;


    @BindView(R.id.bpbonding_bondsucceedlayout)
    LinearLayout bindBpdeviceSuccessLayout;

    @BindView(R.id.tips)
    TextView bpScanningTips;
    @BindView(R.id.not_bind_bpdevice_now)
    TextView notBindBpdeviceNow;

    @BindView(R.id.ok_bond)
    Button okBond;
    @BindView(R.id.restartScan)
    TextView restartScan;

    @BindView(R.id.bond_faild_reason_title)
    TextView bond_faild_reason_title;
    @BindView(R.id.bond_faild_reason)
    TextView bond_faild_reason;
    @BindView(R.id.bond_faild_reBond)
    Button bondFaildRebond;


    @BindView(R.id.bonding)
    ImageView bonding;
    @BindView(R.id.bonding_succeed)
    ImageView bonding_succeed;
    @BindView(R.id.bonding_bondsucceed)
    TextView bonding_bondsucceed;
    @BindView(R.id.bind_bpdevice_done)
    Button bindBpdeviceDone;

    /**
     * Message codes for the bind flow. They differ from 241 to 244, which the scan callbacks send,
     * so both kinds can share one switch in onUIHandleMessage.
     */
    private final int UPDATEUI_BONDSUCCEED = 1;
    private final int UPDATEUI_BONDFAILD = 2;
    private final int BONDSUCCEED2NIBP = 3;

    /**
     * Scan singleton, set up once in onCreate and stopped in onResume, onPause and onDestroy.
     */
    private ScanItf bindNIBPDeviceItf;
    /**
     * Lazily created single instance: the volatile field and the double-checked lock in the getter
     * let concurrent callers see one fully built fragment.
     */
    public static volatile BindNibpDeviceFragment bindNibpDeviceFragment;
    /**
     * Last device reported by ScanResult. The ok_bond click reads it and shows the failure layout
     * while it is still null.
     */
    private BluetoothDevice bpDevice;
    /**
     * Binding of type "40000", looked up on each resume. A non-null value means a device is
     * already bound, and the screen forwards to NibpFragment.
     */
    private BleDeviceBean bleDeviceBean;
    private MaterialDialog materialDialog;

    public static BindNibpDeviceFragment getBindNibpDeviceFragmentInstance() {
        if (bindNibpDeviceFragment == null) {
            synchronized (BindNibpDeviceFragment.class) {
                if (bindNibpDeviceFragment == null) {
                    bindNibpDeviceFragment = new BindNibpDeviceFragment();
                }
            }
        }
        return bindNibpDeviceFragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bind_nibp_detection;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate=========");
        // The field survives later onCreate calls on the same object, so init runs only on the
        // first one.
        if (bindNIBPDeviceItf == null) {
            bindNIBPDeviceItf = ScanImp.getInstance();
            bindNIBPDeviceItf.init(mContext, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume=========");
        // Cancels any scan left over from an earlier visit before the layout is reset to its start
        // state.
        bindNIBPDeviceItf.stopScan();
        bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("40000");
        LogUtils.i(TAG, "bleDeviceBean=====" + (bleDeviceBean == null));
        // An existing binding hands control to NibpFragment through the posted event, and the
        // layouts below are reset either way.
        if (bleDeviceBean != null) {
            rxManager.post("show_nibp_detect_fragment", NibpFragment.class);
        }
        bp2BondDeviceLayout.setVisibility(View.VISIBLE);
        scanningLayout.setVisibility(View.GONE);
        deviceFoundedLayout.setVisibility(View.GONE);
        deviceBondFiald.setVisibility(View.GONE);
        bindBpdeviceSuccessLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        RawPlayImp.getInstance().stop();
        bindNIBPDeviceItf.stopScan();
        // Drops a pending delayed switch to NibpFragment so that it cannot fire after the screen
        // is left.
        getUIHandler().removeMessages(BONDSUCCEED2NIBP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy=========");
        super.onDestroy();

        bindNIBPDeviceItf.stopScan();
    }

    @Override
    protected void initView() {
        super.initView();
        binNibpTitle.setText(R.string.detect_bp_name);
    }

    /**
     * Single handler for all bound clicks. The three scan buttons share one branch, so starting,
     * retrying after a failed bind and restarting a scan all behave the same.
     */
    @OnClick({R.id.bindNibpback, R.id.scanDeviceToBond, R.id.edit_bp, R.id.not_bind_bpdevice_now, R.id.restartScan, R.id.ok_bond, R.id.bind_bpdevice_done, R.id.bond_faild_reBond})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bindNibpback:
                getActivity().finish();
                break;
            case R.id.scanDeviceToBond:
            case R.id.bond_faild_reBond:
            case R.id.restartScan: {
                RawPlayImp.getInstance().play(11);
                deviceFoundedLayout.setVisibility(View.GONE);
                bp2BondDeviceLayout.setVisibility(View.GONE);
                deviceBondFiald.setVisibility(View.GONE);

                scanningLayout.setVisibility(View.VISIBLE);
                // BloodPresureConstant.MBB_NAME is passed as the only name to startScan, and the
                // found device comes back through ScanResult.
                String[] names = {BloodPresureConstant.MBB_NAME};
                bindNIBPDeviceItf.startScan(names);
                break;
            }
            case R.id.edit_bp:
                RawPlayImp.getInstance().stop();
                Intent intent = new Intent(mContext, EditNNipActivity.class);
                startActivity(intent);
                break;
            // Backs out of a running scan by returning to the start layout and stopping the scan.
            case R.id.not_bind_bpdevice_now:
                //退出
                RawPlayImp.getInstance().stop();
                scanningLayout.setVisibility(View.GONE);
                bp2BondDeviceLayout.setVisibility(View.VISIBLE);
                bindNIBPDeviceItf.stopScan();
                break;
            case R.id.ok_bond:
                // bpDevice stays null until ScanResult has run, and in that case the failure
                // layout is shown without sending any request.
                if (bpDevice != null) {
                    deviceFoundedLayout.setVisibility(View.GONE);
                    bindBpdeviceSuccessLayout.setVisibility(View.VISIBLE);
                    bonding.setVisibility(View.VISIBLE);
                    bonding_bondsucceed.setText(R.string.string_device_bonding);
                    // Builds the binding record from the scanned device. The serial and the model
                    // come from the advertised name, with fallbacks: a null name gives the MAC
                    // address as serial and the default model.
                    final String bpMacAddress = bpDevice.getAddress();
                    String deviceName = bpDevice.getName();
                    final String nibpSn = getNibpSn(deviceName);
                    final BleDeviceBean bleDeviceBean = new BleDeviceBean();
                    bleDeviceBean.setDevfwver("100");
                    bleDeviceBean.setDevtype("40000");
                    bleDeviceBean.setDevHdver("100");
                    String nibpDevMode = getNibpDevMode(deviceName);
                    bleDeviceBean.setDevmode(TextUtils.isEmpty(nibpDevMode) ? "RBP-9804" : nibpDevMode);
                    bleDeviceBean.setDevsn(TextUtils.isEmpty(nibpSn) ? bpMacAddress : nibpSn);
                    bleDeviceBean.setDevmanuid("maibobo");
                    bleDeviceBean.setDevMacName(BloodPresureConstant.MBB_NAME);
                    // Ties the record to the user id stored by ECGApplication. The same id is
                    // later joined with the serial to form the local key.
                    bleDeviceBean.setUserid(ECGApplication.getSPUID());
                    bleDeviceBean.setMacaddr(bpMacAddress);
                    bindDevice(bleDeviceBean);
                } else {
                    deviceBondFiald.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Returns the text after the last "BP" in the name. For example, "RBP5678" splits into "R" and
     * "5678", giving "5678". A name without "BP" comes back whole, and a null name gives null,
     * which the caller replaces with the MAC address.
     */
    private String getNibpSn(String deviceName) {
        String nibpSn = null;
        if (deviceName != null) {
            String split[] = deviceName.split("BP");
            nibpSn = split[split.length - 1];
        }
        return nibpSn;
    }

    /**
     * Maps the name prefix to a model string. A leading "RBP" is checked first, case-sensitively,
     * and then a leading "bp" in any case. Anything else, or null, returns null, and the caller
     * then uses its default model.
     */
    private String getNibpDevMode(String deviceName) {
        String devMode = null;
        if (deviceName != null) {
            if (deviceName.startsWith("RBP")) {
                devMode = "RBP-9804";
            } else if (deviceName.toLowerCase().startsWith("BP".toLowerCase())) {
                devMode = "BP-88B";
            }
        }
        return devMode;
    }

    /**
     * Runs the screen's states on the UI handler: codes 1 to 3 come from the bind flow and 241 to
     * 244 from the scan callbacks.
     */
    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        Log.i(TAG, "onUIHandleMessage=========" + msg.what);
        switch (msg.what) {
            case UPDATEUI_BONDSUCCEED:
                bonding.setVisibility(View.GONE);
                bonding_succeed.setVisibility(View.VISIBLE);
                bonding_bondsucceed.setText(R.string.string_device_bond_success);
                // Removing before resending keeps at most one delayed switch pending, even if
                // success is reported twice. After 1000 ms, with the success state on screen,
                // NibpFragment is requested.
                getUIHandler().removeMessages(BONDSUCCEED2NIBP);
                getUIHandler().sendEmptyMessageDelayed(BONDSUCCEED2NIBP, 1000);
                break;
            case BONDSUCCEED2NIBP:
                rxManager.post("show_nibp_detect_fragment", NibpFragment.class);
                break;
            case UPDATEUI_BONDFAILD:
                // The failure code that bindDevice put into the bundle under "bondFaildCode" picks
                // the reason text.
                bondFaild(msg.getData().getInt("bondFaildCode"));
                bindBpdeviceSuccessLayout.setVisibility(View.GONE);
                deviceBondFiald.setVisibility(View.VISIBLE);
                break;
            case 241://蓝牙未打开
                RawPlayImp.getInstance().stop();
                RawPlayImp.getInstance().play(8);
                // Sent by bleNotOpen. Whatever closes this dialog, its dismiss listener returns
                // every layout to the start state.
                materialDialog = DialogUtils.createDialog(mContext, getResources().getString(R.string.string_open_ble),
                        R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);
                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        deviceFoundedLayout.setVisibility(View.GONE);
                        bp2BondDeviceLayout.setVisibility(View.VISIBLE);
                        deviceBondFiald.setVisibility(View.GONE);
                        scanningLayout.setVisibility(View.GONE);
                    }
                });
                break;
            // Scan errors from bluetoothError are only logged, and the layout stays as it is.
            case 242://蓝牙错误
                Log.i(TAG, "onUIHandleMessage===========MSG_SCAN_FAILD");
                break;
            // ScanResult stores bpDevice before sending this code, so the found layout and the
            // ok_bond click that follows can rely on it.
            case 244://扫描结果
                RawPlayImp.getInstance().stop();
                scanningLayout.setVisibility(View.GONE);
                deviceFoundedLayout.setVisibility(View.VISIBLE);
                break;
            case 243://扫描超时
                materialDialog = DialogUtils.createDialog(mContext, getResources().getString(R.string.bp_scan_time_out),
                        R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);
                // Closing the timeout dialog stops the scan and returns to the start layout.
                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        bindNIBPDeviceItf.stopScan();
                        scanningLayout.setVisibility(View.GONE);
                        bp2BondDeviceLayout.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }


    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Each callback only posts its code; all the handling lives in onUIHandleMessage.
     */
    @Override
    public void bluetoothError() {
        getUIHandler().sendEmptyMessage(242);
    }

    @Override
    public void bleNotOpen() {
        getUIHandler().sendEmptyMessage(241);
    }

    @Override
    public void scanTimeout() {
        getUIHandler().sendEmptyMessage(243);
    }


    @Override
    public void ScanResult(BluetoothDevice device) {
        // Stored before posting 244, so the found layout and the ok_bond click see this device.
        bpDevice = device;
        getUIHandler().sendEmptyMessage(244);
    }

    /**
     * Sends the bind request through mCachedService and reports back only through handler
     * messages, instead of touching views from inside the task.
     */
    private void bindDevice(final BleDeviceBean bean) {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                HttpBaseResponse httpBaseResponse = BindDeviceImp.getInstance().bindDevice(bean);
                int resultcode = httpBaseResponse.getResultcode();
                // The shared token check sees every result code, whether it means success or not.
                ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(resultcode));
                if (resultcode == 0) {
                    getUIHandler().sendEmptyMessage(UPDATEUI_BONDSUCCEED);
                    // The local record is written only after the server returns result code 0, and
                    // after the success message has already been queued.
                    updateDevInfo(bean);
                } else {
                    // On failure, the result code goes into the message bundle, where the handler
                    // reads it for bondFaild.
                    Message msg = getUIHandler().obtainMessage();
                    Bundle bundle = new Bundle();
                    msg.what = UPDATEUI_BONDFAILD;
                    bundle.putInt("bondFaildCode", httpBaseResponse.getResultcode());
                    String str = GsonUtil.buildGsonI().toJson(httpBaseResponse.getData());
                    bundle.putString("resultData", str);
                    msg.setData(bundle);
                    getUIHandler().sendMessage(msg);
                }
            }
        });
    }

    /**
     * 更新绑定信息
     */
    private void updateDevInfo(BleDeviceBean devInfo) {
        // Saves the bound device as JSON, keyed by user id joined to serial: user "u1" with serial
        // "5678" gives "u15678". A null argument is only logged.
        if (devInfo != null) {
            BleDevice bleDevice = new BleDevice();
            bleDevice.setData(GsonUtil.buildGsonI().toJson(devInfo));
            bleDevice.setUseriddevsn(devInfo.getUserid() + devInfo.getDevsn());
            DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info", bleDevice, false, true);
        } else {
            LogUtils.i(TAG, "BindDeviceFragment=======updateDevInfo======error");
        }
    }

    /**
     * Chooses the failure title and reason from the server code. Codes from -4999 up to -4000
     * count as network errors, so -4500 matches but -5000 does not. -10005 also passes the code to
     * the token check, and any other unlisted value gets the default texts.
     */
    private void bondFaild(int code) {
        LogUtils.i("lerchlee=======", "code====" + code);
        if (code == -13000) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_alreadybond));
            RawPlayImp.getInstance().play(2);
        } else if (code == -1) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_device_network_faild));
        } else if (code == -13002) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_user_have_bondeddevice));
        } else if (code == -10005) {
            ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(code));
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_token_error));
        } else if (code > -5000 && code <= -4000) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_network_error));
        } else {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_bond_faild_default));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_reason));
        }
    }

}
