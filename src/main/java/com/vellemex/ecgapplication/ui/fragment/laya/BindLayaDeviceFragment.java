/*
 * Drives the screen that scans for one BLE device, binds it to the signed-in user on the server,
 * and then moves on to the detect screen. ScanImp reports scan results and failures through the
 * BindDeviceScanCallBack methods, and each of these only posts a message code. onUIHandleMessage
 * turns those codes into panel visibility and text. Confirming a found device builds a
 * BleDeviceBean from its address and sends it to the server on mCachedService. The result code
 * comes back to the UI handler as success, or as a code that bondFaild maps to a reason. On
 * success the record is stored through DataManager, and 1000 ms later an rxManager event asks for
 * LayaDetectFragment. Every onResume resets the screen and checks in the background for an
 * existing type "50000" binding, posting the same event if one exists.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

public class BindLayaDeviceFragment extends BaseCompatFragment implements ScanImp.BindDeviceScanCallBack{

	/**
	 * Message codes for the UI handler; each must differ from the others because onUIHandleMessage
	 * dispatches on msg.what alone. The *_PERIOD constants are delays in milliseconds, not codes.
	 */
	private final int MSG_2SCAN_LAYA_DEVICE = 0;
	private final int MSG_FOUND_LAYA_DEVICE = 1;
	private final int MSG_BOND_SUCCEED = 2;
	private final int MSG_BOND_SUCCEED2USE = 3;
	/**
	 * Delay between showing the success text and posting the switch to the detect screen.
	 */
	private final int MSG_BOND_SUCCEED2USE_PERIOD = 1000;
	private final int MSG_BLUETOOTH_ERROR = 0xe1;
	private final int MSG_BLE_NOT_OPEN = 0xe2;
	private final int MSG_BOND_FAILD = 0xe3;
	private final int MSG_SCAN_TIMEOUT = 0xe4;
	private final int MSG_BLE_OPEN = 4;
	private final int MSG_BLE_OPEN_PERIOD = 1500;
	@BindView(R.id.start_bond_laya) Button start_bond_laya;
	@BindView(R.id.laya_device) ImageView laya_device;
	@BindView(R.id.need_bond_device_layout) LinearLayout need_bond_device_layout;
	@BindView(R.id.press_power_btn) TextView press_power_btn;
	@BindView(R.id.bond_laya_scanning_bonding) TextView bond_laya_scanning_bonding;
	@BindView(R.id.found_laya_device_layout) LinearLayout found_laya_device_layout;
	@BindView(R.id.ok_bond) Button ok_bond;
	@BindView(R.id.bond_laya_succeed) TextView bond_laya_succeed;
	@BindView(R.id.faild_layout) LinearLayout faild_layout;
	@BindView(R.id.faild_title) TextView faild_title;
	@BindView(R.id.faild_reason) TextView faild_reason;
	@BindView(R.id.try_again_laya) Button try_again_laya;
	/**
	 * Kept so a repeated "Bluetooth off" report can dismiss the earlier dialog before showing a
	 * new one.
	 */
	private MaterialDialog materialDialog;
	/**
	 * Set in onCreate; the click and handler paths call it without a null check, so they rely on
	 * onCreate having run.
	 */
	private ScanItf scanLayaItf;
	/**
	 * Last device reported by ScanResult; ok_bond binds only when this is non-null.
	 */
	private BluetoothDevice layaDevice;
	private BleDeviceBean bleDeviceBean;

	/**
	 * volatile so the double-checked locking in getBindLayaDeviceFragmentInstance never hands
	 * another thread a partly built instance.
	 */
	public static volatile BindLayaDeviceFragment bindLayaDeviceFragment;

	@Override
	public int getLayoutResource() {
		return R.layout.activity_bind_laya_device;
	}

	@Override
	protected void initView() {
	}

	/**
	 * Every view change is funnelled through here so that scan callbacks and worker threads only
	 * post codes and never touch views directly.
	 */
	@Override
	public void onUIHandleMessage(Message msg) {
		super.onUIHandleMessage(msg);
		switch (msg.what){
			// Start state: only the intro panel is visible, and the status text is reset to the
			// scanning label ready for the next scan.
			case MSG_2SCAN_LAYA_DEVICE:
				bond_laya_scanning_bonding.setVisibility(View.GONE);
				bond_laya_scanning_bonding.setText(R.string.scanning_laya);
				found_laya_device_layout.setVisibility(View.GONE);
				faild_layout.setVisibility(View.GONE);
				need_bond_device_layout.setVisibility(View.VISIBLE);
				break;
			case MSG_FOUND_LAYA_DEVICE:
				bond_laya_scanning_bonding.setText(R.string.scanning_laya);
				bond_laya_scanning_bonding.setVisibility(View.GONE);
				found_laya_device_layout.setVisibility(View.VISIBLE);
				break;
			// removeMessages first, so repeated success reports still lead to a single delayed
			// switch 1000 ms later.
			case MSG_BOND_SUCCEED:
				bond_laya_scanning_bonding.setVisibility(View.GONE);
				faild_layout.setVisibility(View.GONE);
				bond_laya_succeed.setVisibility(View.VISIBLE);
				getUIHandler().removeMessages(MSG_BOND_SUCCEED2USE);
				getUIHandler().sendEmptyMessageDelayed(MSG_BOND_SUCCEED2USE, MSG_BOND_SUCCEED2USE_PERIOD);
				break;
			case MSG_BOND_SUCCEED2USE:
				rxManager.post("show_fhealth_detect_fragment",LayaDetectFragment.class);
				break;
			case MSG_BLE_OPEN:
				faild_layout.setVisibility(View.GONE);
				need_bond_device_layout.setVisibility(View.GONE);
				// 30000 ms timeout; if it expires, ScanImp calls scanTimeout, which leads to
				// MSG_SCAN_TIMEOUT.
				scanLayaItf.setScanTimeout(30000);
				bond_laya_scanning_bonding.setText(R.string.scanning_laya);
				bond_laya_scanning_bonding.setVisibility(View.VISIBLE);
				scanLayaItf.startScan(new String[]{"Laya Technology"});
				break;
			case MSG_BLUETOOTH_ERROR:
				bond_laya_scanning_bonding.setText(R.string.string_restart_ble);
				break;
			// Dismisses any earlier dialog first so at most one is shown; the dialog's callback
			// posts MSG_2SCAN_LAYA_DEVICE, returning to the start state.
			case MSG_BLE_NOT_OPEN:
				if (materialDialog!=null){
					materialDialog.dismiss();
					materialDialog = null;
				}
				materialDialog = DialogUtils.createDialog(mContext, getFragmentString(R.string.string_open_ble), R.string
								.uvl_empty_cancle, R.string.uvl_okay, null,
						new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								getUIHandler().sendEmptyMessage(MSG_2SCAN_LAYA_DEVICE);
							}
						}, false);
				break;
			case MSG_BOND_FAILD:
				bond_laya_scanning_bonding.setVisibility(View.GONE);
				faild_layout.setVisibility(View.VISIBLE);
				// Read from the Bundle that bindDevice fills under the same key.
				int bondFaildCode = msg.getData().getInt("bondFaildCode");
				bondFaild(bondFaildCode);
				break;
			// Nothing was found in time: shows the generic failure texts, and try_again_laya
			// restarts the scan.
			case MSG_SCAN_TIMEOUT:
				bond_laya_scanning_bonding.setVisibility(View.GONE);
				faild_title.setText(R.string.string_device_bond_faild);
				faild_reason.setText(R.string.string_bond_faild_reason);
				faild_layout.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Lazy creation with double-checked locking: the unlocked check avoids taking the lock once
	 * the instance exists.
	 */
	public static BindLayaDeviceFragment getBindLayaDeviceFragmentInstance(){
		if (bindLayaDeviceFragment == null){
			synchronized (BindLayaDeviceFragment.class){
				if (bindLayaDeviceFragment == null){
					bindLayaDeviceFragment = new BindLayaDeviceFragment();
				}
			}
		}
		return bindLayaDeviceFragment;
	}

	/**
	 * One handler for four views; the back view finishes the host activity.
	 */
	@OnClick({R.id.bindHealthBack,R.id.ok_bond, R.id.start_bond_laya, R.id.try_again_laya})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.bindHealthBack:
				getActivity().finish();
				break;
			case R.id.start_bond_laya:
			// Start and retry share a path: hide the other panels, set a 30 s timeout and scan
			// with a device-name filter.
			case R.id.try_again_laya:
				faild_layout.setVisibility(View.GONE);
				need_bond_device_layout.setVisibility(View.GONE);
				scanLayaItf.setScanTimeout(30000);
				bond_laya_scanning_bonding.setText(R.string.scanning_laya);
				bond_laya_scanning_bonding.setVisibility(View.VISIBLE);
				scanLayaItf.startScan(new String[]{"Laya Technology"});
				break;
			// If no device was recorded, the failure panel is shown with whatever title and reason
			// it last held.
			case R.id.ok_bond:
				found_laya_device_layout.setVisibility(View.GONE);
				if (layaDevice != null){
					bond_laya_scanning_bonding.setText(R.string.string_device_bonding);
					bond_laya_scanning_bonding.setVisibility(View.VISIBLE);
					bindDevice();
				}else {
					faild_layout.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scanLayaItf = ScanImp.getInstance();
		// Registers this fragment as the callback receiver, so every ScanImp report for this scan
		// arrives in the overrides below.
		scanLayaItf.init(mContext,this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset first; getBindDevice may then replace this screen if a binding already exists.
		getUIHandler().sendEmptyMessage(MSG_2SCAN_LAYA_DEVICE);
		getBindDevice();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops a queued MSG_BLE_OPEN and stops scanning, so no scan keeps running while the
		// fragment is paused.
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

	@Override
	public void ScanResult(BluetoothDevice device) {
		layaDevice = device;
		getUIHandler().removeMessages(MSG_SCAN_TIMEOUT);
		getUIHandler().sendEmptyMessage(MSG_FOUND_LAYA_DEVICE);
	}

	// 绑定设备
	private void bindDevice() {
		// The MAC address serves as both serial and MAC. The type "50000" here is the same type
		// getBindDevice looks up.
		final String address = layaDevice.getAddress();
		final BleDeviceBean bleDeviceBean = new BleDeviceBean();
		bleDeviceBean.setDevfwver("100");
		bleDeviceBean.setDevtype("50000");
		bleDeviceBean.setDevHdver("100");
		bleDeviceBean.setDevmode("LY-302");
		bleDeviceBean.setDevsn(address);
		bleDeviceBean.setDevmanuid("拉雅");
		bleDeviceBean.setDevMacName("Laya Technology");
		bleDeviceBean.setUserid(ECGApplication.getSPUID());
		bleDeviceBean.setMacaddr(address);

		// The network call runs on a worker thread, and both outcomes return to the UI thread
		// through handler messages.
		mCachedService.execute(new Runnable() {
			@Override
			public void run() {
				HttpBaseResponse baseResponse = BindDeviceImp.getInstance().bindDevice(bleDeviceBean);
				int resultCode = baseResponse.getResultcode();
				// Runs on every result code, before the success or failure branch.
				ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(resultCode));
				if (resultCode == 0)// 绑定成功
				{
					// The success message is posted before updateDevInfo runs, so the UI does not
					// wait for the local update.
					getUIHandler().sendEmptyMessage(MSG_BOND_SUCCEED);
					updateDevInfo(bleDeviceBean);
				} else// 绑定失败
				{
					// Only "bondFaildCode" is read by the handler; "resultData" carries the
					// response data as JSON alongside it.
					Message msg = getUIHandler().obtainMessage();
					Bundle bundle = new Bundle();
					msg.what = MSG_BOND_FAILD;
					bundle.putInt("bondFaildCode",baseResponse.getResultcode());
					bundle.putString("resultData", GsonUtil.buildGsonI().toJson(baseResponse.getData()));
					msg.setData(bundle);
					getUIHandler().sendMessage(msg);
				}
			}
		});
	}

	// 更新设备信息
	private void updateDevInfo(BleDeviceBean bleDeviceBean) {
		if (bleDeviceBean != null) {
				BleDevice bleDevice = new BleDevice();
				bleDevice.setData(GsonUtil.buildGsonI().toJson(bleDeviceBean));
				// The key joins user id and serial; for example, user "12" and serial "AA:BB"
				// gives "12AA:BB".
				bleDevice.setUseriddevsn(bleDeviceBean.getUserid()+bleDeviceBean.getDevsn());
				DataManager.getInstance().updateOne("/api/v2/user/update_bind_device_info",bleDevice,false,true);
		} else {
			LogUtils.i(TAG, "BindDeviceFragment=======updateDevInfo======error");
		}
	}

	// 绑定失败
	private void bondFaild(int code) {
		// Specific codes are checked first, then the range -4999..-4000, then the default. For
		// example, -4040 falls in the range and gets the network message, while -5000 is outside
		// it and gets the default.
		LogUtils.i("lerchlee=======", "code====" + code);
		if (code == -13000) {// 设备已经被绑定，无法再次绑定
			faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
			faild_reason.setText(getResources().getString(R.string.string_bond_faild_alreadybond));
			// Sound index 2 is played only for this case.
			RawPlayImp.getInstance().play(2);
			return;
		}
		if (code == -1) {// 网络错误，出错时默认返回码-1（自定义的）
			faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
			faild_reason.setText(getResources().getString(R.string.string_device_network_faild));
			return;
		}
		if (code == -13002){// 用户已经绑定其它同类设备，无法再次绑定
			faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
			faild_reason.setText(getResources().getString(R.string.string_bond_faild_user_have_bondeddevice));
			return;
		}
		if (code == -10005) {// 登录信息有误，或者已失效，请重新登录
			ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(code));
			faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
			faild_reason.setText(getResources().getString(R.string.string_bond_faild_token_error));
			return;
		}
		if (code <= -4000 && code > -5000) {// 网络错误
			faild_title.setText(getResources().getString(R.string.string_device_cannot_bond));
			faild_reason.setText(getResources().getString(R.string.string_bond_faild_network_error));
			return;
		}
		faild_title.setText(getResources().getString(R.string.string_bond_faild_default));
		faild_reason.setText(getResources().getString(R.string.string_bond_faild_reason));
	}

	// 获取当前手机已有绑定的设备，若有，不再允许绑定新的设备
	private void getBindDevice()
	{
		// The lookup runs off the UI thread. isHaveBindRing is true when the lookup returns null,
		// so the event is posted only when a bound device was found.
		mCachedService.execute(new Runnable() {
			@Override
			public void run()
			{
				boolean isHaveBindRing = BindDeviceImp.getInstance().getBindDeviceWithType("50000") == null;
				if (!isHaveBindRing) {
					rxManager.post("show_fhealth_detect_fragment",LayaDetectFragment.class);
				}
			}
		});
	}

	/**
	 * Logs each Bluetooth adapter state change and changes no UI.
	 */
	private class BleReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ACTION_STATE_CHANGED broadcasts are handled; EXTRA_STATE falls back to ERROR,
			// which matches no case.
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch (blueState) {
					case BluetoothAdapter.STATE_OFF:
						Log.d("aaa", "STATE_OFF Ble off");
						break;
					case BluetoothAdapter.STATE_TURNING_ON:
						Log.d("aaa", "STATE_TURNING_ON Ble turn on");
						break;
					case BluetoothAdapter.STATE_ON:
						Log.d("aaa", "STATE_ON Ble on");
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						Log.d("aaa", "STATE_TURNING_OFF Ble turn off");
						break;
				}
			}
		}
	}
}
