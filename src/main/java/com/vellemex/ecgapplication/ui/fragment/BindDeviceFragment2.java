/*
 * Scans for two glucose-meter Bluetooth models, binds the chosen meter to the user on the server,
 * then moves on to that meter's detection screen. Scan callbacks from ScanImp and the background
 * bind request never touch views directly. Each one posts a message code, and onUIHandleMessage
 * switches the layouts. The device found by the scan is kept in bleDevice and used by ScanResult,
 * doBindDevice and the final BONDSUCCEED2DETECT step, so binding needs a scan result first. On
 * server success the binding is also stored locally. After a one-second success display, the
 * matching detect fragment is requested through rxManager.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.fragment.bioland_glu.BiolandGluFragment;
import com.vellemex.ecgapplication.ui.fragment.nibp.NibpFragment;
import com.vellemex.ecgapplication.ui.fragment.dortano_glu.DortanoGluFragment;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

public class BindDeviceFragment2 extends BaseCompatFragment implements ScanImp.BindDeviceScanCallBack {

    /**
     * Codes 1 to 3 drive the bond result and the hand-off to detection, and 241 to 244 report scan
     * events. All seven go through the same handler and are told apart only in onUIHandleMessage's
     * switch, so their values must stay distinct.
     */
    private final int UPDATEUI_BONDSUCCEED = 1;
    private final int UPDATEUI_BONDFAILD = 2;
    private final int BONDSUCCEED2DETECT = 3;
    private final int MSG_BOND_DEVICE = 241;//绑定该设备
    private final int MSG_SCAN_TIME_OUT = 242;
    private final int MSG_BLE_NOT_OPEN = 243;
    private final int MSG_SCAN_FAILD = 244;

    @BindView(R.id.bindBleDeviceScanningLayout)
    LinearLayout bindBleDeviceScanningLayout;
    @BindView(R.id.bindBleDeviceRestartScan)
    TextView bindBleDeviceRestartScan;
    @BindView(R.id.bindBleDeviceTitle)
    TextView bindBleDeviceTitle;
    @BindView(R.id.bindBleDeviceTips)
    TextView bindBleDeviceTips;
    @BindView(R.id.not_bind_bleDevice_now)
    TextView notBindBleDeviceNow;
    @BindView(R.id.bindBleDeviceBack)
    ImageView bindBleDeviceBack;
    @BindView(R.id.lineaTitle)
    RelativeLayout lineaTitle;
    @BindView(R.id.bleDevice_bonding_succeed)
    ImageView bleDeviceBondingSucceed;
    @BindView(R.id.bleDevice_bonding)
    ImageView bleDeviceBonding;
    @BindView(R.id.bleDevice_bonding_bondsucceed)
    TextView bleDeviceBondingBondsucceed;
    @BindView(R.id.bleDevice_bonding_bondsucceedlayout)//绑定成功布局容器
            LinearLayout bleDeviceBondSuccessLayout;
    @BindView(R.id.bleDeviceFoundedlayout)//找到设备显示设备信息之类的
            LinearLayout bleDeviceFoundedlayout;
    @BindView(R.id.bleDevice2BondDeviceLayout)
    LinearLayout bleDevice2BondDeviceLayout;
    @BindView(R.id.bleDevice_bond_faild)
    LinearLayout bleDeviceBondFaild;
    @BindView(R.id.bleDevice_bond_faild_reason)
    TextView bleDeviceBondFaildReason;
    @BindView(R.id.bleDevice_bond_faild_reason_title)
    TextView bleDeviceBondFaildReasonTitle;
    @BindView(R.id.scanBleDeviceToBond)
    Button scanBleDeviceToBond;
    @BindView(R.id.bleDevice_bond_faild_reBond)
    Button bleDeviceBondFaildRebond;
    @BindView(R.id.bleDevice_ok_bond)
    Button bleDeviceOkBond;
    @BindView(R.id.bind_bleDevice_done)
    Button bindBleDeviceDone;

    /**
     * Shared scanner obtained from ScanImp.getInstance(), with this fragment registered as its
     * callback in onCreate.
     */
    private ScanItf bindBleDeviceItf;

    private MaterialDialog materialDialog;

    /**
     * Last device reported by ScanResult. It stays null until a scan finds something, and
     * doBindDevice shows the failure layout in that case.
     */
    private BluetoothDevice bleDevice;

    public static volatile BindDeviceFragment2 bindDeviceFragment2 = null;

    /**
     * Returns the shared instance and creates it on the first call. The second null check inside
     * the lock keeps two concurrent first calls from creating two fragments.
     */
    public static BindDeviceFragment2 getBindDeviceFragment2Instance() {
        if (bindDeviceFragment2 == null) {
            synchronized (NibpFragment.class) {
                if (bindDeviceFragment2 == null) {
                    bindDeviceFragment2 = new BindDeviceFragment2();
                }
            }
        }
        return bindDeviceFragment2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check makes init run only once for this fragment, even if onCreate runs again
        // on the same instance.
        if (bindBleDeviceItf == null) {
            bindBleDeviceItf = ScanImp.getInstance();
            bindBleDeviceItf.init(mContext, this);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bind_device;
    }

    @Override
    protected void initView() {
        super.initView();
        // Start state: only the "scan to bind" layout is visible, and the scanning, found and
        // failure layouts are hidden.
        bindBleDeviceTitle.setText("血糖仪");
        bleDeviceFoundedlayout.setVisibility(View.GONE);
        bleDevice2BondDeviceLayout.setVisibility(View.VISIBLE);
        bleDeviceBondFaild.setVisibility(View.GONE);
        bindBleDeviceScanningLayout.setVisibility(View.GONE);
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(TAG, "onStop::::::::");
        // Stops any running scan when the fragment is no longer visible, so scan callbacks stop
        // arriving while it is in the background.
        bindBleDeviceItf.stopScan();
    }

    @OnClick({R.id.bindBleDeviceRestartScan, R.id.scanBleDeviceToBond, R.id.bleDevice_bond_faild_reBond, R.id.bindBleDeviceBack, R.id.not_bind_bleDevice_now, R.id.bleDevice_ok_bond, R.id.bind_bleDevice_done})
    public void onClick(View view) {
        switch (view.getId()) {
            // The restart, first-scan and rebind buttons share one path: play the scanning prompt,
            // show only the scanning layout and start a new scan.
            case R.id.bindBleDeviceRestartScan:
            case R.id.scanBleDeviceToBond:
            case R.id.bleDevice_bond_faild_reBond://再次点击，启动扫描
                //设置界面显示
                RawPlayImp.getInstance().play(11);//scanning the device
                bleDeviceFoundedlayout.setVisibility(View.GONE);
                bleDevice2BondDeviceLayout.setVisibility(View.GONE);
                bleDeviceBondFaild.setVisibility(View.GONE);
                bindBleDeviceScanningLayout.setVisibility(View.VISIBLE);
                // The scan is given these two device-name strings, and doBindDevice and
                // BONDSUCCEED2DETECT check the device name against the same two strings.
                String[] scanNames = new String[]{"Dortano", "Bioland-BGM"};
                bindBleDeviceItf.startScan(scanNames);//start scanning
                break;
            case R.id.bindBleDeviceBack:
                // Stops the scan before finishing the activity, so the scanner does not keep
                // reporting to a closing screen.
                bindBleDeviceItf.stopScan();
                getActivity().finish();
                break;
            case R.id.not_bind_bleDevice_now:
                // Cancelling stops the prompt sound and the scan and returns to the start layout.
                RawPlayImp.getInstance().stop();
                bindBleDeviceScanningLayout.setVisibility(View.GONE);
                bleDevice2BondDeviceLayout.setVisibility(View.VISIBLE);
                bindBleDeviceItf.stopScan();
                break;
            case R.id.bleDevice_ok_bond://立即绑定
                doBindDevice();
                break;
        }
    }

    /**
     * Builds the bind request from the scanned device and shows the spinning "binding" state while
     * the server call runs in bindDevice.
     */
    private void doBindDevice() {//绑定该设备 使用蓝牙方式
        if (bleDevice != null) {
            bleDeviceFoundedlayout.setVisibility(View.GONE);
            bleDeviceBondSuccessLayout.setVisibility(View.VISIBLE);
            bleDeviceBonding.setVisibility(View.VISIBLE);//中心继续转
            bleDeviceBondingBondsucceed.setText(R.string.string_device_bonding);

            // The Bluetooth MAC address serves as the serial number and, below, as the MAC field
            // as well.
            String devSN = bleDevice.getAddress();
            String devName = bleDevice.getName();
            String devtype = "60000";
            String devfwver = "100";
            String devHdver = "";
            String devmode = "";
            String devmanuid = "";
            // Manufacturer id and model are picked by substring of the advertised name. For
            // example, a name containing "Bioland-BGM" gives manuid "bioland" and model "G427B". A
            // name matching neither keeps devtype empty and leaves the manufacturer fields blank.
            if (devName.contains("Dortano")) {//绑定得到 血糖仪
                devmanuid = "dortano";
                devmode = "WL-1";
                devHdver = "100";
            } else if (devName.contains("Bioland-BGM")) {
                devmanuid = "bioland";
                devmode = "G427B";
                devHdver = "100";
            } else {
                devtype = "";
            }

            BleDeviceBean bleDeviceBean = new BleDeviceBean();
            bleDeviceBean.setDevfwver(devfwver);
            bleDeviceBean.setDevtype(devtype);
            bleDeviceBean.setDevHdver(devHdver);// 血糖仪：100
            bleDeviceBean.setDevmode(devmode);//血糖仪型号：
            bleDeviceBean.setDevsn(devSN);
            bleDeviceBean.setDevmanuid(devmanuid);// 血糖仪：dortano
            bleDeviceBean.setDevMacName(devName);
            // The request is tied to the user id from ECGApplication.getSPUID(). updateDevInfo
            // later combines this user id with devsn to build the local key.
            bleDeviceBean.setUserid(ECGApplication.getSPUID());
            bleDeviceBean.setMacaddr(devSN);

            bindDevice(bleDeviceBean);
        } else {//无设备
            bleDeviceBondFaild.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs every view change for scan and bind events, whichever thread posted the message.
     */
    @Override
    protected void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        Log.i(TAG, "onUIHandleMessage=========" + msg.what);
        switch (msg.what) {
            case MSG_BOND_DEVICE:
                // A device was found: stop the scanning prompt and switch to the layout that
                // offers to bind it.
                RawPlayImp.getInstance().stop();
                bindBleDeviceScanningLayout.setVisibility(View.GONE);
                bleDeviceFoundedlayout.setVisibility(View.VISIBLE);//找到了设备
                break;
            case MSG_SCAN_TIME_OUT:
                // On timeout the scan is stopped explicitly and the start layout comes back.
                bindBleDeviceItf.stopScan();
                bindBleDeviceScanningLayout.setVisibility(View.GONE);
                bleDevice2BondDeviceLayout.setVisibility(View.VISIBLE);
                //弹出扫描超时提示
                if (isAdded()) {
                    materialDialog = DialogUtils.createDialog(mContext, getResources().getString(R.string.bp_scan_time_out), R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);
                    materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }

                break;
            case MSG_SCAN_FAILD:
                Log.i(TAG, "onUIHandleMessage===========MSG_SCAN_FAILD");
                break;
            case MSG_BLE_NOT_OPEN:
                // Replaces any prompt that is playing with prompt 8 and asks the user to turn
                // Bluetooth on. Dismissing the dialog resets the screen to the start layout.
                RawPlayImp.getInstance().stop();
                RawPlayImp.getInstance().play(8);
                materialDialog = DialogUtils.createDialog(mContext, getResources().getString(R.string.string_open_ble), R.string.uvl_okay, R.string.uvl_empty_cancle, null, null, false);
                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bleDeviceFoundedlayout.setVisibility(View.GONE);
                        bleDevice2BondDeviceLayout.setVisibility(View.VISIBLE);
                        bleDeviceBondFaild.setVisibility(View.GONE);
                        bindBleDeviceScanningLayout.setVisibility(View.GONE);
                    }
                });

                break;
            case UPDATEUI_BONDSUCCEED://绑定该设备 成功
                bleDeviceBonding.setVisibility(View.GONE);//中心不在转圈
                bleDeviceBondingSucceed.setVisibility(View.VISIBLE);//对勾
                bleDeviceBondingBondsucceed.setText(R.string.string_device_bond_success);
                // Removing any pending BONDSUCCEED2DETECT before sending a new one means repeated
                // success messages lead to only one hand-off, one second after the latest success.
                getUIHandler().removeMessages(BONDSUCCEED2DETECT);
                getUIHandler().sendEmptyMessageDelayed(BONDSUCCEED2DETECT, 1000);
                break;
            //绑定该设备 失败
            case UPDATEUI_BONDFAILD:
                // The failure code comes from the Bundle that bindDevice fills on its non-zero
                // result path.
                int bondFaildCode = msg.getData().getInt("bondFaildCode");
                bondFaild(bondFaildCode);
                // Hides the bonding spinner layout and shows the failure layout, whose texts
                // bondFaild has just set.
                bleDeviceBondSuccessLayout.setVisibility(View.GONE);
                bleDeviceBondFaild.setVisibility(View.VISIBLE);
                break;
            case BONDSUCCEED2DETECT://绑定设备完成，去检测
                // Uses the device saved by the most recent ScanResult. If its name matches neither
                // meter string, nothing is posted and the success screen stays up.
                BluetoothDevice bleDevice = this.bleDevice;
                String devName = bleDevice.getName();
                if (devName.contains("Dortano")) {//绑定得到 血糖仪
                    // The event key and the fragment class sent through rxManager select which
                    // detection screen comes next.
                    rxManager.post("show_dortano_glu_detect_fragment", DortanoGluFragment.class);
                } else if (devName.contains("Bioland-BGM")) {
                    rxManager.post("show_bioland_glu_detect_fragment", BiolandGluFragment.class);
                }
                break;
        }

    }

    @Override
    public void bluetoothError() {
        // Scan errors only produce a log line in onUIHandleMessage. The views are left as they
        // are, so the scanning layout stays visible.
        getUIHandler().sendEmptyMessage(MSG_SCAN_FAILD);
    }

    @Override
    public void bleNotOpen() {
        getUIHandler().sendEmptyMessage(MSG_BLE_NOT_OPEN);
    }

    @Override
    public void scanTimeout() {
        getUIHandler().sendEmptyMessage(MSG_SCAN_TIME_OUT);
    }


    @Override
    public void ScanResult(BluetoothDevice bleDevice) {
        this.bleDevice = bleDevice;
        getUIHandler().sendEmptyMessage(MSG_BOND_DEVICE);
    }

    /**
     * 绑定设备信息到服务器
     */
    private void bindDevice(final BleDeviceBean bleDeviceBean) {
        // The HTTP bind call runs as a task on mCachedService, so its result reaches the views
        // only through handler messages.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                HttpBaseResponse response = BindDeviceImp.getInstance().bindDevice(bleDeviceBean);
                int resultcode = response.getResultcode();
                // Passes the result code to the token-error check before the success and failure
                // branches run, whichever branch is taken next.
                ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(resultcode));
                // Result code 0 counts as success. The success message is sent before the local
                // table is updated, so the check mark can appear while updateDevInfo runs.
                if (resultcode == 0) {
                    //拿到数据后，设置到txt上显示
                    getUIHandler().sendEmptyMessage(UPDATEUI_BONDSUCCEED);
                    //更新本地设备表
                    updateDevInfo(bleDeviceBean);
                } else {//绑定失败提示
                    // Any non-zero code, including -1, is packed into the message under
                    // "bondFaildCode" so that bondFaild can choose the reason text.
                    Message msg = getUIHandler().obtainMessage();
                    Bundle data = new Bundle();
                    msg.what = UPDATEUI_BONDFAILD;
                    data.putInt("bondFaildCode", response.getResultcode());
                    data.putString("resultData", GsonUtil.buildGsonI().toJson(response.getData()));
                    msg.setData(data);
                    getUIHandler().sendMessage(msg);
                }
            }
        });
    }


    /**
     * Stores the bound device locally as the JSON form of the request bean. Its key joins user id
     * and serial with no separator, for example user "12" and serial "AA:BB" give "12AA:BB".
     */
    private void updateDevInfo(BleDeviceBean bleDeviceBean) {
        if (bleDeviceBean != null) {
            BleDevice device = new BleDevice();
            device.setData(GsonUtil.buildGsonI().toJson(bleDeviceBean));
            device.setUseriddevsn(bleDeviceBean.getUserid() + bleDeviceBean.getDevsn());
            DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info", device, false, true);

        } else {
            LogUtils.i(TAG, "BindDeviceFragment=======updateDevInfo======error");
        }
    }


    /**
     * Turns a server result code into a title and a reason on the failure layout. Only the
     * already-bound case also plays a sound.
     */
    private void bondFaild(int bondFaildCode) {
        LogUtils.i("lerchlee=======", "code====" + bondFaildCode);
        if (bondFaildCode == -13000) {//设备已绑定
            bleDeviceBondFaildReasonTitle.setText(getResources().getString(R.string.string_device_cannot_bond));
            bleDeviceBondFaildReason.setText(getResources().getString(R.string.string_bond_faild_alreadybond));
            RawPlayImp.getInstance().play(2);
        } else if (bondFaildCode == -1) {//网络错误
            bleDeviceBondFaildReasonTitle.setText(getResources().getString(R.string.string_device_cannot_bond));
            bleDeviceBondFaildReason.setText(getResources().getString(R.string.string_device_network_faild));
        } else if (bondFaildCode == -13002) {//该用户已有绑定设备
            bleDeviceBondFaildReasonTitle.setText(getResources().getString(R.string.string_device_cannot_bond));
            bleDeviceBondFaildReason.setText(getResources().getString(R.string.string_bond_faild_user_have_bondeddevice));
        } else if (bondFaildCode == -10005) {//无效用户token
            ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(bondFaildCode));
            bleDeviceBondFaildReasonTitle.setText(getResources().getString(R.string.string_device_cannot_bond));
            bleDeviceBondFaildReason.setText(getResources().getString(R.string.string_bond_faild_token_error));
        } else if (bondFaildCode > -5000 && bondFaildCode <= -4000) {//网络故障
            bleDeviceBondFaildReasonTitle.setText(getResources().getString(R.string.string_device_cannot_bond));
            bleDeviceBondFaildReason.setText(getResources().getString(R.string.string_bond_faild_network_error));
        } else {

            // Codes that none of the branches above match get a generic title and reason.
            bleDeviceBondFaildReasonTitle.setText(getResources().getString(R.string.string_bond_faild_default));
            bleDeviceBondFaildReason.setText(getResources().getString(R.string.string_bond_faild_reason));
        }
    }

}
