/*
 * Guides the user through pairing a Bluetooth blood-pressure device and registering it with the
 * server. Button clicks in onClick start or stop a scan through the shared ScanImp singleton. Its
 * callbacks (bluetoothError, bleNotOpen, scanTimeout, ScanResult) only post message codes 241–244
 * to the UI handler, and onUIHandleMessage decides which of the five panels is visible. Confirming
 * a found device builds a BleDeviceBean, and bindDevice sends it on a background executor; the
 * outcome comes back as UPDATEUI_BONDSUCCEED or UPDATEUI_BONDFAILD. On success the bean is also
 * saved to the local database, and one second later NibpActivity opens and this screen finishes.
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
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

/**
 * Registers itself as the scan callback target, and every view change happens in onUIHandleMessage
 * rather than inside the callbacks.
 */
public class BindNibpDeviceActivity extends BaseCompatActivity implements ScanImp.BindDeviceScanCallBack {

    @BindView(R.id.bindNibpback)
    ImageView backView;
    @BindView(R.id.binNibpTitle)
    TextView titleView;
    @BindView(R.id.bp2BondDeviceLayout)
    LinearLayout bp2BondDeviceLayout;
    @BindView(R.id.scanDeviceToBond)
    Button scanDeviceToBond;
    @BindView(R.id.edit_bp)
    LinearLayout editbp;
    @BindView(R.id.bpscanning)
    LinearLayout scanningLayout;
    @BindView(R.id.tips)
    TextView bpScanningTips;
    @BindView(R.id.not_bind_bpdevice_now)
    TextView notBindBpdeviceNow;
    @BindView(R.id.bpdeviceFoundedlayout)
    LinearLayout deviceFoundedLayout;
    @BindView(R.id.ok_bond)
    Button okBond;
    @BindView(R.id.restartScan)
    TextView restartScan;
    @BindView(R.id.bpdevice_bond_faild)
    LinearLayout deviceBondFiald;
    @BindView(R.id.bond_faild_reason_title)
    TextView bond_faild_reason_title;
    @BindView(R.id.bond_faild_reason)
    TextView bond_faild_reason;
    @BindView(R.id.bond_faild_reBond)
    Button bondFaildRebond;
    @BindView(R.id.bpbonding_bondsucceedlayout)
    LinearLayout bindBpdeviceSuccessLayout;
    @BindView(R.id.bonding)
    ImageView bonding;
    @BindView(R.id.bonding_succeed)
    ImageView bonding_succeed;
    @BindView(R.id.bonding_bondsucceed)
    TextView bonding_bondsucceed;
    @BindView(R.id.bind_bpdevice_done)
    Button bindBpdeviceDone;

    private final String TAG = "BindNibpDeviceFragment=";
    /**
     * Scanner obtained from ScanImp.getInstance() and bound to this activity once in onCreate;
     * every later lifecycle and click path calls it directly.
     */
    private ScanItf bindNIBPDeviceItf;
    /**
     * Last device reported by ScanResult; it stays null until a scan finds something, and ok_bond
     * shows the failure panel while it is null.
     */
    private BluetoothDevice bpDevice;
    /**
     * Bound device of type "40000", looked up again on each onResume; it is null when nothing of
     * that type is bound.
     */
    private BleDeviceBean bleDeviceBean;
    /**
     * Holds the most recent prompt dialog, replaced each time a bluetooth-off or timeout message
     * arrives.
     */
    private MaterialDialog materialDialog;

    /**
     * Codes 1–3 share one switch with the scan codes 241–244 in onUIHandleMessage, so any new code
     * must avoid both ranges.
     */
    private final int UPDATEUI_BONDSUCCEED = 1;//绑定成功
    private final int UPDATEUI_BONDFAILD = 2;//绑定失败
    private final int BONDSUCCEED2NIBP = 3;//绑定成功跳转到体检界面



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate=========");
        // The guard keeps a repeated onCreate on the same instance from calling init again; init
        // makes this activity the receiver of scan callbacks.
        if (bindNIBPDeviceItf == null) {
            bindNIBPDeviceItf = ScanImp.getInstance();
            bindNIBPDeviceItf.init(mContext, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume=========");
        // Stops any scan left running from an earlier visit before the screen is reset to its
        // starting panel.
        bindNIBPDeviceItf.stopScan();

        bleDeviceBean = BindDeviceImp.getInstance().getBindDeviceWithType("40000");//如果没有绑定设置为null
        LogUtils.i(TAG, "bleDeviceBean=====" + (bleDeviceBean == null));
        // An existing binding is announced through RxBus to NibpFragment, but the panels below are
        // reset in either case.
        if (bleDeviceBean != null) {
            RxBus.getInstance().post("show_nibp_detect_fragment", NibpFragment.class);
        }

        // Only the intro panel is left visible, so coming back from another screen restarts the
        // flow from the beginning.
        bp2BondDeviceLayout.setVisibility(View.VISIBLE);
        scanningLayout.setVisibility(View.GONE);
        deviceFoundedLayout.setVisibility(View.GONE);
        deviceBondFiald.setVisibility(View.GONE);
        bindBpdeviceSuccessLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping sound and scanning and dropping a pending BONDSUCCEED2NIBP here means that
        // leaving within the one-second success delay cancels the jump to NibpActivity.
        RawPlayImp.getInstance().stop();
        bindNIBPDeviceItf.stopScan();
        getUIHandler().removeMessages(BONDSUCCEED2NIBP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy=========");
        if (bindNIBPDeviceItf != null) {
            bindNIBPDeviceItf.stopScan();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick({R.id.bindNibpback, R.id.not_bind_bpdevice_now, R.id.ok_bond, R.id.restartScan, R.id.edit_bp, R.id.bind_bpdevice_done, R.id.scanDeviceToBond, R.id.bond_faild_reBond})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bindNibpback:
                onBackPressed();
                break;
            // All three buttons share one path. A failed bind or an empty scan can be retried from
            // scratch: prompt 11 plays, the other panels hide, the scanning panel shows, and a
            // scan starts with the single name MBB_NAME.
            case R.id.bond_faild_reBond:
            case R.id.restartScan:
            case R.id.scanDeviceToBond:
                RawPlayImp.getInstance().play(11);
                deviceFoundedLayout.setVisibility(View.GONE);
                bp2BondDeviceLayout.setVisibility(View.GONE);
                deviceBondFiald.setVisibility(View.GONE);
                scanningLayout.setVisibility(View.VISIBLE);
                String[] deviceName = {BloodPresureConstant.MBB_NAME};
                bindNIBPDeviceItf.startScan(deviceName);
                break;
            case R.id.edit_bp:
                // Opens EditNNipActivity without finishing, so this screen stays underneath it.
                RawPlayImp.getInstance().stop();
                startActivity(new Intent(mContext, EditNNipActivity.class));
                break;
            case R.id.not_bind_bpdevice_now:
                // Cancels an in-progress scan and returns to the intro panel.
                RawPlayImp.getInstance().stop();
                scanningLayout.setVisibility(View.GONE);
                bp2BondDeviceLayout.setVisibility(View.VISIBLE);
                bindNIBPDeviceItf.stopScan();
                break;
            case R.id.ok_bond:
                // bpDevice is filled only by ScanResult, so confirming before any device was found
                // shows the failure panel without contacting the server.
                if (bpDevice != null) {
                    deviceFoundedLayout.setVisibility(View.GONE);
                    bindBpdeviceSuccessLayout.setVisibility(View.VISIBLE);
                    bonding.setVisibility(View.VISIBLE);
                    // The success panel also serves as the progress view; the spinner and the
                    // bonding text remain until the server answer arrives.
                    bonding_bondsucceed.setText(R.string.string_device_bonding);

                    final String devMacAddr = bpDevice.getAddress();
                    String macName = bpDevice.getName();
                    // Serial, model and display name come from the advertised name. For example,
                    // "RBP1234" gives serial "1234" and a model from getNibpDevMode. An empty
                    // serial falls back to the MAC address, and an unknown model falls back to the
                    // raw name.
                    String devSn = getNibpSn(macName);
                    // A new local bean, separate from the bleDeviceBean field read in onResume.
                    BleDeviceBean bleDeviceBean = new BleDeviceBean();
                    // Firmware and hardware versions are fixed at "100", and type "40000" matches
                    // the type onResume looks up.
                    bleDeviceBean.setDevfwver("100");
                    bleDeviceBean.setDevtype("40000");
                    bleDeviceBean.setDevHdver("100");

                    String devMode = getNibpDevMode(macName);
                    bleDeviceBean.setDevmode(TextUtils.isEmpty(devMode) ? macName : devMode);
                    bleDeviceBean.setDevsn(TextUtils.isEmpty(devSn) ? devMacAddr : devSn);
                    // The manufacturer id is a fixed string rather than anything read from the
                    // device.
                    bleDeviceBean.setDevmanuid("\u8109\u640f\u6ce2");
                    // If the device advertised no name, MBB_NAME is stored as its name instead.
                    bleDeviceBean.setDevMacName(TextUtils.isEmpty(macName) ? BloodPresureConstant.MBB_NAME : macName);
                    // The owner is the current user id; together with devsn it forms the local
                    // database key in updateDevInfo.
                    bleDeviceBean.setUserid(ECGApplication.getSPUID());
                    bleDeviceBean.setMacaddr(devMacAddr);
                    bindDevice(bleDeviceBean);
                } else {
                    deviceBondFiald.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Returns the text after the last "BP" in the name, or null for a null name. "BP06A1" splits
     * into "" and "06A1" and gives "06A1". A name without "BP" comes back whole. "ABP" gives "A"
     * because split drops trailing empty parts. "" gives "", and the caller then uses the MAC
     * address.
     */
    private String getNibpSn(String nibpName) {
        String nibpsn = null;
        if (nibpName != null) {
            String[] tmpstrs = nibpName.split("BP");
            nibpsn = tmpstrs[tmpstrs.length - 1];
        }
        return nibpsn;
    }

    /**
     * Maps the name prefix to a model string, ignoring case. Names starting with "rbp" get one
     * model and names starting with "bp06" get another. Any other name, or null, returns null, and
     * the caller then stores the raw name.
     */
    private String getNibpDevMode(String nibpName) {
        String devmode = null;
        if (nibpName != null) {
            if (nibpName.toLowerCase().startsWith("RBP".toLowerCase())) {
                devmode = "BP-88B";
            } else if (nibpName.toLowerCase().startsWith("BP06".toLowerCase())) {
                devmode = "RBP-9804";
            }
        }
        return devmode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_nibp_detection;
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        Log.i(TAG, "onUIHandleMessage=========" + msg.what);
        switch (msg.what) {
            // Shows the success state, then schedules BONDSUCCEED2NIBP after 1000 ms. Removing any
            // pending one first keeps at most one navigation queued if success is reported twice.
            case UPDATEUI_BONDSUCCEED:
                bonding.setVisibility(View.GONE);
                bonding_succeed.setVisibility(View.VISIBLE);
                bonding_bondsucceed.setText(R.string.string_device_bond_success);
                getUIHandler().removeMessages(BONDSUCCEED2NIBP);
                getUIHandler().sendEmptyMessageDelayed(BONDSUCCEED2NIBP, 1000);
                break;

            case BONDSUCCEED2NIBP:
                // Opens NibpActivity and finishes this screen, so pressing back does not return to
                // the binding flow.
                Intent intent = new Intent();
                intent.setClass(BindNibpDeviceActivity.this, NibpActivity.class);
                startActivity(intent);
                finish();
                break;
            case UPDATEUI_BONDFAILD:
                // The code comes from the Bundle built in bindDevice; bondFaild sets the texts
                // before the failure panel replaces the progress panel.
                int code = msg.getData().getInt("bondFaildCode");
                bondFaild(code);
                bindBpdeviceSuccessLayout.setVisibility(View.GONE);
                deviceBondFiald.setVisibility(View.VISIBLE);
                break;
            // Posted by bluetoothError. It is only logged, so the panels stay as they are.
            case 242: // scan failed
                Log.i(TAG, "onUIHandleMessage===========MSG_SCAN_FAILD");
                break;

            case 241: // bluetooth not enabled
                // Replaces any playing sound with prompt 8 and asks for Bluetooth to be turned on.
                // However the dialog is closed, the screen returns to the intro panel.
                RawPlayImp.getInstance().stop();
                RawPlayImp.getInstance().play(8);
                materialDialog = DialogUtils.createDialog(mContext, getResources().getString(R.string.string_open_ble), R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);
                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        deviceFoundedLayout.setVisibility(View.GONE);
                        bp2BondDeviceLayout.setVisibility(View.VISIBLE);
                        deviceBondFiald.setVisibility(View.GONE);
                        scanningLayout.setVisibility(View.GONE);
                    }
                });

                break;
            case 243: // scan timed out
                // The scan is stopped only when this timeout dialog is closed, and the intro panel
                // then comes back.
                materialDialog = DialogUtils.createDialog(mContext, getResources().getString(R.string.bp_scan_time_out), R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);

                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bindNIBPDeviceItf.stopScan();
                        scanningLayout.setVisibility(View.GONE);
                        bp2BondDeviceLayout.setVisibility(View.VISIBLE);

                    }
                });
                break;

            case 244: // device found
                // ScanResult has already stored bpDevice. Here the scanning panel gives way to the
                // found panel, where ok_bond confirms the device.
                RawPlayImp.getInstance().stop();
                scanningLayout.setVisibility(View.GONE);
                deviceFoundedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Each scanner callback only posts a code, so all view work stays in onUIHandleMessage on the
     * handler's thread.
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
    public void ScanResult(BluetoothDevice bluetoothDevice) {
        // Each new result overwrites the previous device, so ok_bond binds the one reported last.
        bpDevice = bluetoothDevice;
        getUIHandler().sendEmptyMessage(244);
    }

    /**
     * 将绑定设备的信息提交给服务器保存
     *
     * @param bleDeviceBean
     */
    private void bindDevice(final BleDeviceBean bleDeviceBean) {
        // The request runs on mCachedService rather than the UI thread, and its results reach the
        // screen only through the UI handler.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                HttpBaseResponse bindDeviceResponse = BindDeviceImp.getInstance().bindDevice(bleDeviceBean);
                int errorcode = bindDeviceResponse.getResultcode();
                // Every result code, including success, goes through the token check.
                ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(errorcode));
                // On 0 the success message is posted before the local save, so the UI updates
                // while updateDevInfo still runs on this worker thread.
                if (errorcode == 0) {
                    getUIHandler().sendEmptyMessage(UPDATEUI_BONDSUCCEED);
                    updateDevInfo(bleDeviceBean);
                } else {
                    // On failure, the message carries the code under "bondFaildCode" and the
                    // response data as JSON under "resultData".
                    Message msg = getUIHandler().obtainMessage();
                    Bundle data = new Bundle();
                    msg.what = UPDATEUI_BONDFAILD;
                    data.putInt("bondFaildCode", bindDeviceResponse.getResultcode());
                    data.putString("resultData", GsonUtil.buildGsonI().toJson(bindDeviceResponse.getData()));
                    msg.setData(data);
                    getUIHandler().sendMessage(msg);
                }
            }
        });
    }

    /**
     * 绑定设备成功后，将设备信息保存到本地数据库
     *
     * @param bleDeviceBean
     */
    private void updateDevInfo(final BleDeviceBean bleDeviceBean) {
        if (bleDeviceBean != null) {
            BleDevice bleDevicedb = new BleDevice();
            // The whole bean is stored as JSON and written through DataManager.updateOne.
            bleDevicedb.setData(GsonUtil.buildGsonI().toJson(bleDeviceBean));
            // The key is a plain concatenation of user id and serial, so "u7" and "1234" give
            // "u71234".
            bleDevicedb.setUseriddevsn(bleDeviceBean.getUserid() + bleDeviceBean.getDevsn());
            DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info", bleDevicedb, false, true);
        } else {
            LogUtils.i(TAG, "BindDeviceFragment=======updateDevInfo======error");
        }
    }

    /**
     * Picks the title and reason texts for a failed bind from the server code. Only -13000 also
     * plays a sound (prompt 2), and -10005 goes through the token check once more. For example,
     * -4500 falls in (-5000, -4000] and gets the network-error text, while -5000 itself falls
     * through to the default pair.
     */
    private void bondFaild(int resultCode) {
        LogUtils.i("bondlog=======", "code====" + resultCode);
        if (resultCode == -13000) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_alreadybond));
            RawPlayImp.getInstance().play(2);
        } else if (resultCode == -1) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_device_network_faild));
        } else if (resultCode == -13002) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_user_have_bondeddevice));
        } else if (resultCode == -10005) {
            ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(resultCode));
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_token_error));
        } else if (resultCode > -5000 && resultCode <= -4000) {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_network_error));
        } else {
            bond_faild_reason_title.setText(getResources().getString(R.string.string_bond_faild_default));
            bond_faild_reason.setText(getResources().getString(R.string.string_bond_faild_reason));
        }
    }
}
