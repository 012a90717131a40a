/*
 * Scans over Bluetooth for a device whose name matches "Laya Technology", lets the user confirm
 * it, registers it with the server for the current user, stores the binding locally and then opens
 * LayaDetectActivity. Scanner callbacks, the Bluetooth state receiver and the background bind
 * request do not touch views themselves; each posts a message id to the UI handler, and
 * onUIHandleMessage switches which layout is visible. A scan starts from the start or retry
 * button, or 1500 ms after Bluetooth turns on while the screen is resumed. A found device must be
 * confirmed with ok_bond before bindDevice runs.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

/**
 * Implements ScanImp.BindDeviceScanCallBack, so the scanner reports back through bluetoothError,
 * bleNotOpen, scanTimeout and ScanResult.
 */
public class BindLayaDeviceActivity extends BaseCompatActivity implements ScanImp.BindDeviceScanCallBack {
    @BindView(R.id.laya_device)
    ImageView laya_device;
    @BindView(R.id.need_bond_device_layout)
    LinearLayout need_bond_device_layout;
    @BindView(R.id.press_power_btn)
    TextView press_power_btn;
    @BindView(R.id.start_bond_laya)
    Button start_bond_laya;
    @BindView(R.id.bond_laya_scanning_bonding)
    TextView bond_laya_scanning_bonding;
    @BindView(R.id.found_laya_device_layout)
    LinearLayout found_laya_device_layout;
    @BindView(R.id.ok_bond)
    Button ok_bond;
    @BindView(R.id.bond_laya_succeed)
    TextView bond_laya_succeed;
    @BindView(R.id.faild_layout)
    LinearLayout faild_layout;
    @BindView(R.id.faild_title)
    TextView faild_title;
    @BindView(R.id.faild_reason)
    TextView faild_reason;
    @BindView(R.id.try_again_laya)
    Button try_again_laya;
    /**
     * Holds the last device passed to ScanResult and stays null until a scan finds one; the
     * ok_bond branch checks it before binding.
     */
    private BluetoothDevice layaDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_laya_device;
    }

    /**
     * Set in onCreate, so it is ready before any button can start a scan.
     */
    private ScanItf scanLayaItf;

    /**
     * Created once in onCreate, registered in onResume and unregistered in onPause, so it only
     * listens while the screen is in front.
     */
    private BleReceiver bleReceiver;

    /**
     * 找到拉雅设备
     */
    private final int MSG_FOUND_LAYA_DEVICE = 1;
    /**
     * 绑定设备成功
     */
    private final int MSG_BOND_SUCCEED = MSG_FOUND_LAYA_DEVICE + 1;
    /**
     * 绑定设备成功，可使用
     */
    private final int MSG_BOND_SUCCEED2USE = MSG_BOND_SUCCEED + 1;
    /**
     * 绑定设备成功，跳转间隔时间
     */
    private final int MSG_BOND_SUCCEED2USE_PERIOD = 1000;
    /**
     * 蓝牙异常提示
     */
    private final int MSG_BLUETOOTH_ERROR = 225;
    /**
     * 蓝牙未打开提示
     */

    private final int MSG_BLE_NOT_OPEN = 226;
    /**
     * 绑定失败
     */
    private final int MSG_BOND_FAILD = 227;

    /**
     * 扫描超时
     */
    private final int MSG_SCAN_TIMEOUT = 228;


    /**
     * Message ids 1 to 4 and 225 to 228 do not overlap, so each case is reached by one sender
     * only; super runs first so the base class still sees every message.
     */
    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_FOUND_LAYA_DEVICE:
                bond_laya_scanning_bonding.setText(R.string.scanning_laya);
                bond_laya_scanning_bonding.setVisibility(View.GONE);
                found_laya_device_layout.setVisibility(View.VISIBLE);
                break;
            case MSG_BOND_SUCCEED:
                bond_laya_scanning_bonding.setVisibility(View.GONE);
                faild_layout.setVisibility(View.GONE);
                bond_laya_succeed.setVisibility(View.VISIBLE);
                // Removing any pending navigation before scheduling a new one means a repeated
                // success message still opens the next screen only once, 1000 ms later.
                getUIHandler().removeMessages(MSG_BOND_SUCCEED2USE);
                getUIHandler().sendEmptyMessageDelayed(MSG_BOND_SUCCEED2USE, MSG_BOND_SUCCEED2USE_PERIOD);
                break;
            case MSG_BOND_SUCCEED2USE:
                Intent intent = new Intent();
                intent.setClass(BindLayaDeviceActivity.this, LayaDetectActivity.class);
                startActivity(intent);
                // Finishing here means pressing back from the next screen does not return to this
                // one.
                finish();
                break;
            // Repeats the start button's steps once Bluetooth has come on, so the scan resumes
            // without another tap.
            case MSG_BLE_OPEN:
                faild_layout.setVisibility(View.GONE);
                need_bond_device_layout.setVisibility(View.GONE);
                // The 30000 ms timeout is set before startScan so that it applies to this scan;
                // when it runs out, scanTimeout posts MSG_SCAN_TIMEOUT.
                scanLayaItf.setScanTimeout(30000);
                bond_laya_scanning_bonding.setText(R.string.scanning_laya);
                bond_laya_scanning_bonding.setVisibility(View.VISIBLE);
                String[] mFilter = {"Laya Technology"};
                scanLayaItf.startScan(mFilter);
                break;
            case MSG_BLUETOOTH_ERROR:
                bond_laya_scanning_bonding.setText(R.string.string_restart_ble);
                break;
            case MSG_BLE_NOT_OPEN:
                bond_laya_scanning_bonding.setText(R.string.string_open_ble);
                break;
            case MSG_BOND_FAILD:
                bond_laya_scanning_bonding.setVisibility(View.GONE);
                faild_layout.setVisibility(View.VISIBLE);
                // bindDevice puts the server result code under "bondFaildCode"; getInt returns 0
                // if the key is absent.
                Bundle b = msg.getData();
                int errorCode = b.getInt("bondFaildCode");
                bondFaild(errorCode);
                break;
            // A scan that finds nothing reuses the generic bond-failed title and reason texts.
            case MSG_SCAN_TIMEOUT:
                bond_laya_scanning_bonding.setVisibility(View.GONE);
                faild_title.setText(R.string.string_device_bond_faild);
                faild_reason.setText(R.string.string_bond_faild_reason);
                faild_layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Passes this activity to the scanner both as the context and as the callback target.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanLayaItf = ScanImp.getInstance();
        scanLayaItf.init(this, this);
        bleReceiver = new BleReceiver();
    }

    @Override
    protected void initView() {
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.layaName, R.color.white);
    }

    /**
     * Start and retry share one path: both hide the failure and intro layouts and begin a fresh 30
     * s scan filtered on the device name.
     */
    @OnClick({R.id.start_bond_laya, R.id.ok_bond, R.id.try_again_laya})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_bond_laya:
            case R.id.try_again_laya:
                faild_layout.setVisibility(View.GONE);
                need_bond_device_layout.setVisibility(View.GONE);
                scanLayaItf.setScanTimeout(30000);
                bond_laya_scanning_bonding.setText(R.string.scanning_laya);
                bond_laya_scanning_bonding.setVisibility(View.VISIBLE);
                String[] mFilter = {"Laya Technology"};
                scanLayaItf.startScan(mFilter);
                break;
            case R.id.ok_bond:
                found_laya_device_layout.setVisibility(View.GONE);
                // Without a scanned device there is nothing to bind, so only the failure layout is
                // shown, with whatever title and reason it last held.
                if (layaDevice != null) {
                    bond_laya_scanning_bonding.setText(R.string.string_device_bonding);
                    bond_laya_scanning_bonding.setVisibility(View.VISIBLE);
                    //请求绑定
                    bindDevice();
                } else {

                    faild_layout.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only Bluetooth adapter state changes are listened for.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(bleReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mContext.unregisterReceiver(bleReceiver);
        // Drops a pending delayed scan start so it cannot fire after the screen has left the
        // foreground; the scan is then stopped as well.
        getUIHandler().removeMessages(MSG_BLE_OPEN);
        ScanImp.getInstance().stopScan();
    }

    @Override
    public void bluetoothError() {
        getUIHandler().sendEmptyMessage(MSG_BLUETOOTH_ERROR);
    }

    @Override
    public void bleNotOpen() {
        getUIHandler().sendEmptyMessage(MSG_BLE_NOT_OPEN);
    }

    @Override
    public void scanTimeout() {
        getUIHandler().sendEmptyMessage(MSG_SCAN_TIMEOUT);
    }

    /**
     * Stores the device, overwriting any earlier result, and removes any queued timeout message so
     * a late timeout cannot replace the found-device layout.
     */
    @Override
    public void ScanResult(BluetoothDevice lDevice) {
        this.layaDevice = lDevice;
        //找到拉雅设备
        getUIHandler().removeMessages(MSG_SCAN_TIMEOUT);
        getUIHandler().sendEmptyMessage(MSG_FOUND_LAYA_DEVICE);
    }

    /**
     * Needs layaDevice to be non-null, which the ok_bond branch checks. Builds the request from
     * fixed device fields plus the MAC address and the stored user id, then sends it off the UI
     * thread.
     */
    private void bindDevice() {
        String macAddress = layaDevice.getAddress();
        final BleDeviceBean bindDevice = new BleDeviceBean();
        bindDevice.setDevfwver("100");//设备版本
        bindDevice.setDevtype("50000");
        bindDevice.setDevHdver("100");
        bindDevice.setDevmode("LY-302");
        // The MAC address is used as the serial too, so the local key built in updateDevInfo is
        // the user id followed by the MAC.
        bindDevice.setDevsn(macAddress);
        bindDevice.setDevmanuid("拉雅");
        bindDevice.setDevMacName("Laya Technology");
        bindDevice.setUserid(ECGApplication.getSPUID());
        bindDevice.setMacaddr(macAddress);
        // The bind request blocks, so it runs on the mCachedService executor and reports back only
        // through handler messages.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                HttpBaseResponse httpBaseResponse = BindDeviceImp.getInstance().bindDevice(bindDevice);
                int resultcode = httpBaseResponse.getResultcode();
                // Every result code, success or not, is passed as a string to
                // checkCodeWhenTokenError.
                ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(resultcode));
                // 0 is the only code treated as success; any other value goes to MSG_BOND_FAILD
                // with the code attached.
                if (resultcode == 0) {
                    getUIHandler().sendEmptyMessage(MSG_BOND_SUCCEED);
                    // The local save runs on the worker thread after the success message has been
                    // posted, so the UI can move on while it runs.
                    updateDevInfo(bindDevice);
                } else {
                    // obtainMessage returns a message already bound to the UI handler; the code
                    // rides in its Bundle because the handler reads it from there.
                    Message msg = getUIHandler().obtainMessage();
                    Bundle b = new Bundle();
                    msg.what = MSG_BOND_FAILD;
                    b.putInt("bondFaildCode", httpBaseResponse.getResultcode());
                    b.putString("resultData", GsonUtil.buildGsonI().toJson((httpBaseResponse.getData())));
                    msg.setData(b);
                    getUIHandler().sendMessage(msg);
                }

            }
        });
    }

    /**
     * Serializes the bean to JSON and keys it by user id plus serial; for example, user id "7" and
     * serial "AA:BB:CC:DD:EE:FF" give "7AA:BB:CC:DD:EE:FF". A null bean is only logged.
     */
    private void updateDevInfo(BleDeviceBean bindedDevice) {
        if (bindedDevice != null) {
            final BleDevice bleDevice = new BleDevice();
            bleDevice.setData(GsonUtil.buildGsonI().toJson(bindedDevice));
            bleDevice.setUseriddevsn(bindedDevice.getUserid() + bindedDevice.getDevsn());
            DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info", bleDevice, false, true);
        } else {
            LogUtils.i(TAG, "BindDeviceFragment=======updateDevInfo======" + "error");
        }
    }

    /**
     * Picks the failure texts from the server code, tested in order. For example, -4500 falls in
     * the range branch (-5000, -4000]: -4000 is included, while -5000 goes to the default texts,
     * as does 0.
     */
    private void bondFaild(int bondFaildCode) {
        LogUtils.i("bindlog=======", "code====" + bondFaildCode);
        if (bondFaildCode == -13000) {//设备已存在
            faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            faild_reason.setText(getResources().getString(R.string.string_bond_faild_alreadybond));
            RawPlayImp.getInstance().play(2);
        } else if (bondFaildCode == -1) {//网络异常
            faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            faild_reason.setText(getResources().getString(R.string.string_device_network_faild));
        } else if (bondFaildCode == -13002) {//该用户已有绑定设备
            faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            faild_reason.setText(getResources().getString(R.string.string_bond_faild_user_have_bondeddevice));
        } else if (bondFaildCode == -10005) {//token失效
            // A token error is also passed to checkCodeWhenTokenError here, besides the call in
            // bindDevice.
            ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(bondFaildCode));
            faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            faild_reason.setText(getResources().getString(R.string.string_bond_faild_token_error));
        } else if (bondFaildCode > -5000 && bondFaildCode <= -4000) {//网络请求失败
            faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
            faild_reason.setText(getResources().getString(R.string.string_bond_faild_network_error));
        } else { //其他异常
            faild_title.setText(getResources().getString(R.string.string_bond_faild_default));
            faild_reason.setText(getResources().getString(R.string.string_bond_faild_reason));
        }
    }

    //监听蓝牙
    private class BleReceiver extends BroadcastReceiver {
        /**
         * Only STATE_ON changes anything; the other states are only logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // If the state extra is missing, the ERROR default matches no case and nothing
                // happens.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("aaa", "STATE_OFF Ble off");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d("aaa", "STATE_TURNING_OFF Ble turn off");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("aaa", "STATE_ON Ble on");
                        // Removing before re-sending means several quick STATE_ON broadcasts still
                        // start a single scan, 1500 ms after the last one.
                        getUIHandler().removeMessages(MSG_BLE_OPEN);
                        getUIHandler().sendEmptyMessageDelayed(MSG_BLE_OPEN, MSG_BLE_OPEN_PERIOD);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("aaa", "STATE_TURNING_ON Ble turn on");
                        break;
                }
            }
        }
    }

    //蓝牙打开后1500ms开始扫描
    private final int MSG_BLE_OPEN_PERIOD = 1500;
    /**
     * 蓝牙打开提示
     */
    private final int MSG_BLE_OPEN = 4;

}
