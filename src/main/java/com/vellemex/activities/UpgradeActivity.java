/*
 * Runs a firmware upgrade for one BLE device whose MAC and name arrive as intent extras. onCreate
 * registers a bluetooth-state receiver and builds an FWUpgradeOperationImp for that MAC.
 * showWhichUI then either shows the no-update layout or, with bluetooth on, starts a direct
 * connect one second later. One Handler runs every timeout: 8 s without a connection switches to a
 * scan, 12 s of scanning ends in a scan-timeout dialog, and 10 s after connecting without the
 * upgrade starting counts as a failed connect, which is retried up to three times. Upgrade
 * callbacks drive the progress views, onFinish maps status codes to dialogs, and showTipDialog
 * shows each dialog, replacing any that is already open.
 */
package com.vellemex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellemex.ecgapplication.bean.FwUpgradeBean;

import com.vellemex.fwupgradelibrary.R;

import java.util.HashMap;

import utils.BLEScanOperationImp;
import utils.FWUpgradeOperationImp;
import utils.UpgradeConfig;
import utils.UpgradeUtils;

public class UpgradeActivity extends AppCompatActivity implements View.OnClickListener,
		BLEScanOperationImp.BLEScanCallBack, FWUpgradeOperationImp.UpgradeCallback {
	// Handler message codes
	private static final int MSG_CONNECT_MAC_TIMEOUT = 1006;
	/**
	 * Posted 12 s after the fallback scan starts; when it fires, the search ends with the
	 * scan-timeout dialog.
	 */
	private static final int MSG_SECOND_SCAN_CONNECT_TIMEOUT = 1007;
	/**
	 * Watchdog posted 10 s after connected(); unless startUpgrade or onFinish removes it first,
	 * the handler treats it as connectFaild().
	 */
	private static final int MSG_CONNECTED_FAILD_TIMEOUT = 1008;
	/**
	 * Posted 3 s after connectFaild() to reconnect by name or, once the retry budget is used, end
	 * the upgrade.
	 */
	private static final int UPGRADE_FAILD_AGAIN = 1010;
	/**
	 * Posted 1 s after an abort status, giving the canceling dialog time to show before the
	 * activity closes.
	 */
	private static final int MSG_CANCEL_FINISH_OTA = 1011;

	// Dialog tip codes
	private static final int TIP_UPGRADE_CHECK = 1;
	/**
	 * Codes passed to showTipDialog; only SUCCEED keeps the progress views, and only
	 * CONNECT_FAILED gets a try-again button instead of the confirm button.
	 */
	private static final int TIP_UPGRADE_CANCEL = 2;
	private static final int TIP_UPGRADE_FAILED = 3;
	private static final int TIP_UPGRADE_NO_UPGRADE_FILE = 4;
	private static final int TIP_UPGRADE_SUCCEED = 5;
	private static final int TIP_UPGRADE_SCAN_TIMEOUT = 6;
	private static final int TIP_UPGRADE_DEVICE_ALREADY_NEW = 7;
	private static final int TIP_UPGRADE_CONNECT_FAILED = 8;

	// Upgrade finish status codes
	private static final int STATUS_SUCCESS = 0;
	/**
	 * Statuses compared in onFinish; any value not listed here falls to the generic failure
	 * dialog.
	 */
	private static final int STATUS_CONNECT_FAILBOND = 22;
	private static final int STATUS_ALREADY_NEW = 243;
	private static final int STATUS_ABORT = 244;

	/**
	 * Broadcast sent both when the upgrade succeeds and when the device already has the new
	 * firmware.
	 */
	private static final String ACTION_UPGRADE_SUCCEED_FINISH = "upgrade_succeed";

	private final String TAG = "NEWUpgradeActivity";
	public Context context;
	private BLEScanOperationImp bleScanImp;
	private final static int REQUEST_ENABLE_BT = 1;
	private String deviceMacAddress;
	private String deviceName;
	private TextView upgrade_percent;
	private ProgressBar upgrade_progressbar;
	private TextView upgrade_size;
	/**
	 * Holds the result of UpgradeUtils.isHasNewVersion, read each time showWhichUI runs.
	 */
	private boolean isUpgrade;
	private FWUpgradeOperationImp fwUpgradeOperationImp;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Non-cancelable dialog shown between an abort status and the delayed finish; dismissed in the
	 * handler and in onDestroy.
	 */
	private ProgressDialog upgrade_canceling_pd;
	private Button upgrade_cancle;
	private LinearLayout upgrade_layout;
	private LinearLayout checking_layout;
	private TextView checking_text;
	private ImageView title_back;
	private Animation scanAim;
	private ImageView scanning_scan;
	/**
	 * 0 while connecting directly by MAC and 1 while the fallback scan runs; being static, the
	 * value outlives a single activity instance.
	 */
	private static int CONNECT_MODE = 0;
	/**
	 * Number of reconnects made after failed connects; reset in onCreate, and once it reaches 3
	 * the handler stops retrying.
	 */
	private int TRY_AGAIN_COUNT = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		// Resets the retry budget for this instance, so each screen opening gets three reconnects.
		TRY_AGAIN_COUNT = 0;
		context = this;
		bleReceiver = new BLEReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Registered before any bluetooth work, so a STATE_ON broadcast after enable() can restart
		// the check; onDestroy unregisters it.
		registerReceiver(bleReceiver, filter);
		initView();
		bleScanImp = new BLEScanOperationImp(context.getApplicationContext(), this);
		scanAim = AnimationUtils.loadAnimation(context, R.anim.scanning);
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
			finish();
		}
		Intent intent = getIntent();
		deviceMacAddress = intent.getStringExtra("devMac");
		deviceName = intent.getStringExtra("devName");
		Log.i(TAG, "deviceName==========" + deviceName);
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// getRemoteDevice rejects addresses that are not upper-case hex, so the extra is
		// upper-cased first, e.g. "aa:bb:..." becomes "AA:BB:...".
		fwUpgradeOperationImp = new FWUpgradeOperationImp(context.getApplicationContext(), this,
				mBluetoothAdapter.getRemoteDevice(deviceMacAddress.toUpperCase()));
		// Chooses between the no-update layout and the connect flow now that the adapter and
		// operation exist.
		showWhichUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "ONRESUME==============");
	}

	/**
	 * Entry point of the connect flow, also re-run by the try-again button and by BLEReceiver on
	 * STATE_ON.
	 */
	private void showWhichUI() {
		isUpgrade = UpgradeUtils.isHasNewVersion(UpgradeActivity.this);
		if (isUpgrade) {
			scanning_scan.startAnimation(scanAim);
			// With bluetooth off, the activity finishes on Lollipop and newer, and enable() is
			// requested in every case; on older versions the STATE_ON broadcast later calls this
			// method again.
			if (!mBluetoothAdapter.isEnabled()) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					this.finish();
				}
				mBluetoothAdapter.enable();
			} else {
				upgrade_layout.setVisibility(View.GONE);
				checking_layout.setVisibility(View.VISIBLE);
				if (fwUpgradeOperationImp != null) {
					// The connect starts 1 s later; inside, both timeouts are cleared before a new
					// 8 s one is armed, so a repeated call leaves only one pending.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							CONNECT_MODE = 0;
							fwUpgradeOperationImp.startConnect(deviceName);
							mHandler.removeMessages(MSG_CONNECT_MAC_TIMEOUT);
							mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
							// If connected() has not removed this within 8 s, the handler switches
							// to a scan-based search.
							mHandler.sendEmptyMessageDelayed(MSG_CONNECT_MAC_TIMEOUT, 8 * 1000);
						}
					}, 1000);
				}
			}
		} else {
			scanning_scan.clearAnimation();
			upgrade_layout.setVisibility(View.VISIBLE);
			checking_layout.setVisibility(View.GONE);
		}
	}

	private void initView() {
		upgrade_cancle = (Button) findViewById(R.id.upgrade_cancle);
		upgrade_cancle.setOnClickListener(this);
		upgrade_progressbar = (ProgressBar) findViewById(R.id.upgrade_progress);
		upgrade_size = (TextView) findViewById(R.id.upgrade_size);
		upgrade_percent = (TextView) findViewById(R.id.upgrade_percent);
		upgrade_layout = (LinearLayout) findViewById(R.id.upgrade_laytout);
		// Hidden until startUpgrade runs or showWhichUI finds no new version.
		upgrade_layout.setVisibility(View.GONE);
		checking_layout = (LinearLayout) findViewById(R.id.upgrade_checking);
		checking_text = (TextView) findViewById(R.id.checking_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		scanning_scan = (ImageView) findViewById(R.id.scanning_scan);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a cancelled enable-bluetooth request closes the screen; other results go to the
		// default handling.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
			finish();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; it asks for confirmation through the cancel dialog.
		showTipDialog(TIP_UPGRADE_CANCEL);
	}

	/**
	 * Listens for bluetooth state changes and restarts the upgrade check once
	 * bluetooth has been turned on.
	 */
	private class BLEReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only STATE_ON acts: it drops any open dialog, such as the failure dialog shown while
			// bluetooth was off, and restarts the check; the other states only log.
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					Log.d("aaa", "STATE_OFF Ble off");
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Log.d("aaa", "STATE_TURNING_OFF Ble turn off");
					break;
				case BluetoothAdapter.STATE_ON:
					Log.d("aaa", "STATE_ON Ble on");
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The broadcast can arrive after finish() was called; the check avoids
							// touching views of a closing screen.
							if (!isFinishing()) {
								upgrade_layout.setVisibility(View.GONE);
								checking_layout.setVisibility(View.VISIBLE);
								showWhichUI();
							}
						}
					});
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					Log.d("aaa", "STATE_TURNING_ON Ble turn on");
					break;
				}
			}
		}
	}

	/**
	 * Created and registered in onCreate and unregistered in onDestroy.
	 */
	private BLEReceiver bleReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (upgrade_canceling_pd != null) {
			upgrade_canceling_pd.dismiss();
			upgrade_canceling_pd = null;
		}
		scanning_scan.clearAnimation();
		mHandler.removeMessages(MSG_CONNECT_MAC_TIMEOUT);
		mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
		// Clears every pending message and the delayed connect runnable, so no timeout or retry
		// fires after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		if (bleScanImp != null) {
			bleScanImp.stopScan();
		}
		if (fwUpgradeOperationImp != null) {
			// Aborts any running transfer; nulling the field makes later handler branches see no
			// operation.
			fwUpgradeOperationImp.doAbort();
			fwUpgradeOperationImp = null;
		}
		unregisterReceiver(bleReceiver);
		System.gc();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The cancel button and the title back arrow both lead to the same confirmation dialog.
		if (id == R.id.upgrade_cancle || id == R.id.title_back) {
			showTipDialog(TIP_UPGRADE_CANCEL);
		}
	}

	/**
	 * Builds the dialog for a tip code; it also stops the scanning animation and, except after
	 * success, resets the progress views.
	 */
	private void showTipDialog(final int code) {
		scanning_scan.clearAnimation();
		// For every code but success the views restart at zero, e.g. "0 %" and "0 / 100" with the
		// default mOtaMaxProgress.
		if (code != TIP_UPGRADE_SUCCEED) {
			upgrade_percent.setText("0 %");
			upgrade_progressbar.setProgress(0);
			upgrade_size.setText("0 / " + mOtaMaxProgress);
		}
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		// Not cancelable, so the dialog can only be left through its buttons.
		mBuilder.setCancelable(false);
		if (code == TIP_UPGRADE_CHECK) {
			mBuilder.setTitle(R.string.fw_no_upgrade_device);
			mBuilder.setMessage(R.string.fw_no_upgrade_device_message);
		} else if (code == TIP_UPGRADE_FAILED) {
			mBuilder.setTitle(R.string.fw_upgrade_faild_title);
			if (!mBluetoothAdapter.isEnabled()) {
				mBuilder.setMessage(R.string.fw_upgrade_faild_bleclose);
			} else {
				mBuilder.setMessage(R.string.fw_upgrade_faild_message);
			}
		} else if (code == TIP_UPGRADE_NO_UPGRADE_FILE) {
			mBuilder.setTitle(R.string.fw_upgrade_faild_title);
			mBuilder.setMessage(R.string.fw_upgrade_noupgradefile_message);
		} else if (code == TIP_UPGRADE_CANCEL) {
			mBuilder.setTitle(R.string.fw_sure_to_cancle);
			// The negative button only dismisses the dialog, keeping the upgrade running.
			mBuilder.setNegativeButton(R.string.fw_cancel, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		} else if (code == TIP_UPGRADE_SUCCEED) {
			mBuilder.setTitle(R.string.fw_upgrade_succeed_title);
			mBuilder.setMessage(R.string.fw_upgrade_succeed_message);
		} else if (code == TIP_UPGRADE_SCAN_TIMEOUT) {
			mBuilder.setTitle(R.string.fw_no_upgrade_device);
			mBuilder.setMessage(R.string.fw_upgrade_scantimeout_message);
		} else if (code == TIP_UPGRADE_DEVICE_ALREADY_NEW) {
			mBuilder.setTitle(R.string.fw_upgrade_faild_already_new);
			mBuilder.setMessage(R.string.fw_upgrade_faild_already_new_message);
		} else if (code == TIP_UPGRADE_CONNECT_FAILED) {
			mBuilder.setTitle(R.string.fw_upgrade_error_connect_status_title);
			mBuilder.setMessage(R.string.fw_upgrade_error_connect_status_message);
			// Try again re-enters showWhichUI, which reconnects by MAC with a fresh 8 s timeout.
			mBuilder.setPositiveButton(R.string.fw_upgrade_tryagain, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showWhichUI();
				}
			});
		}
		// The confirm button either aborts the operation (cancel dialog with an operation
		// present), leaving onFinish(STATUS_ABORT) to close the screen, or finishes the activity
		// directly.
		if (code != TIP_UPGRADE_CONNECT_FAILED) {
			mBuilder.setPositiveButton(R.string.fw_sure, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					if (code == TIP_UPGRADE_CANCEL && fwUpgradeOperationImp != null) {
						bleScanImp.setCallBack(null);
						fwUpgradeOperationImp.doAbort();
					} else {
						UpgradeActivity.this.finish();
					}
				}
			});
		}
		// A dialog is shown only while the activity is not finishing, and the previous one is
		// dismissed first so only one is on screen.
		if (!isFinishing()) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = mBuilder.show();
			dialog.show();
		}
	}

	private AlertDialog dialog;

	@Override
	public void connected() {
		Log.i(TAG, "connected=========");
		mHandler.removeMessages(MSG_CONNECT_MAC_TIMEOUT);
		mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
		mHandler.removeMessages(MSG_CONNECTED_FAILD_TIMEOUT);
		mHandler.sendEmptyMessageDelayed(MSG_CONNECTED_FAILD_TIMEOUT, 10 * 1000);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The bar's maximum is the patch size, so onProgress values are in the same units.
				upgrade_progressbar.setMax(fwUpgradeOperationImp.getPatchSize());
				checking_text.setText(getResources().getString(R.string.fw_connecting));
			}
		});
	}

	@Override
	public void connectFaild() {
		Log.i(TAG, "connectFaild=========" + TRY_AGAIN_COUNT);
		mHandler.removeMessages(MSG_CONNECT_MAC_TIMEOUT);
		mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
		if (fwUpgradeOperationImp != null) {
			fwUpgradeOperationImp.disConnect();
			// With no operation, for example after onDestroy, no retry is scheduled.
			mHandler.sendEmptyMessageDelayed(UPGRADE_FAILD_AGAIN, 3000);
		}
	}

	@Override
	public void startUpgrade() {
		// The transfer has begun, so the connect watchdog is no longer needed.
		mHandler.removeMessages(MSG_CONNECTED_FAILD_TIMEOUT);
		// The layout switch itself runs on the UI thread via runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						scanning_scan.clearAnimation();
						checking_layout.setVisibility(View.GONE);
						upgrade_layout.setVisibility(View.VISIBLE);
					}
				});
			}
		}).start();
	}

	@Override
	public void onProgress(final int progress, final int percent) {
		Log.i(TAG, "onProgress=====progress" + progress + "===percent===" + percent);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				upgrade_progressbar.setProgress(progress);
				upgrade_percent.setText(percent + " %");
			}
		});
	}

	private int mOtaMaxProgress = 100;

	@Override
	public void onFinish(final int status) {
		mHandler.removeMessages(MSG_CONNECT_MAC_TIMEOUT);
		mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
		mHandler.removeMessages(MSG_CONNECTED_FAILD_TIMEOUT);
		Log.i(TAG, "onFinish====status=====" + status);
		switch (status) {
		// On success the temp upgrade directory is cleared and the stored bean is marked as not
		// needing an upgrade, with its device version set to the server version, before the
		// success dialog and broadcast.
		case STATUS_SUCCESS:
			UpgradeUtils.clearTemp(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH);
			FwUpgradeBean bean = UpgradeUtils.getFwUpdateBean(getApplicationContext());
			bean.setUpgrade(false);
			bean.setDeviceVersion(bean.getServerVersion());
			UpgradeUtils.setFwUpdateBean(getApplicationContext(), bean);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTipDialog(TIP_UPGRADE_SUCCEED);
				}
			});
			sendBroadcast(new Intent(ACTION_UPGRADE_SUCCEED_FINISH));
			break;
		// Abort shows the canceling dialog and lets MSG_CANCEL_FINISH_OTA close the screen 1 s
		// later; nothing is shown if the activity is already finishing.
		case STATUS_ABORT:
			if (!isFinishing()) {
				mHandler.sendEmptyMessageDelayed(MSG_CANCEL_FINISH_OTA, 1000);
				if (upgrade_canceling_pd != null) {
					upgrade_canceling_pd.dismiss();
					upgrade_canceling_pd = null;
				}
				upgrade_canceling_pd = new ProgressDialog(this);
				upgrade_canceling_pd.setMessage(getResources().getString(R.string.fw_canceling));
				upgrade_canceling_pd.setCancelable(false);
				upgrade_canceling_pd.show();
			}
			break;
		case STATUS_ALREADY_NEW:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTipDialog(TIP_UPGRADE_DEVICE_ALREADY_NEW);
				}
			});
			sendBroadcast(new Intent().setAction(ACTION_UPGRADE_SUCCEED_FINISH));
			break;
		// A bonding failure gets the dialog with a try-again button instead of ending the screen.
		case STATUS_CONNECT_FAILBOND:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTipDialog(TIP_UPGRADE_CONNECT_FAILED);
				}
			});

			break;
		default:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTipDialog(TIP_UPGRADE_FAILED);
				}
			});
			break;
		}
	}

	@Override
	public void getResult(HashMap<String, String> result) {
		mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
		// The scan stops on every result so it cannot report again while connecting.
		bleScanImp.stopScan();
		if (result == null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTipDialog(TIP_UPGRADE_SCAN_TIMEOUT);
				}
			});
			Log.i(TAG, "scan overtime not found device");
		} else {
			String mac = result.get("deviceMacAddress");
			String deviceName = result.get("deviceName");
			// Only a named device whose MAC equals the one passed in, ignoring case, counts as the
			// bound device. Any other hit reports that no upgradable device was found.
			if (!TextUtils.isEmpty(deviceName) && mac.equalsIgnoreCase(deviceMacAddress)) {
				Log.i(TAG, "found bind device");
				BluetoothDevice mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mac);
				// A new operation bound to the scanned device replaces the MAC-based one; no new
				// timeout is armed, so connected() or connectFaild() moves the flow on from here.
				fwUpgradeOperationImp = null;
				fwUpgradeOperationImp = new FWUpgradeOperationImp(context.getApplicationContext(), this, mBluetoothDevice);
				if (fwUpgradeOperationImp != null) {
					fwUpgradeOperationImp.startConnect(deviceName);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							upgrade_progressbar.setMax(fwUpgradeOperationImp.getPatchSize());
							checking_text.setText(getResources().getString(R.string.fw_connecting));
						}
					});
				}
			} else {
				Log.i(TAG, "found unbind device");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showTipDialog(TIP_UPGRADE_CHECK);
					}
				});
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPGRADE_FAILD_AGAIN:
				Log.i(TAG, "handleMessage====FWUpgradeConstant.MESSAGE.UPGRADE_FAILD_AGAIN");
				// A leftover scan is stopped before reconnecting.
				if (bleScanImp != null && bleScanImp.init()) {
					bleScanImp.stopScan();
				}
				if (fwUpgradeOperationImp != null) {
					// Retries happen while the count is 0, 1 or 2; the fourth failure, or a
					// missing device name, ends the upgrade through doUpgradeFinish.
					if (TRY_AGAIN_COUNT >= 3 || TextUtils.isEmpty(deviceName)) {
						fwUpgradeOperationImp.doUpgradeFinish();
					} else {
						Log.i(TAG, "handleMessage====FWUpgradeConstant.MESSAGE.UPGRADE_FAILD_AGAIN==deviceName" + deviceName);
						mHandler.removeMessages(MSG_CONNECT_MAC_TIMEOUT);
						mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
						sendEmptyMessageDelayed(MSG_CONNECT_MAC_TIMEOUT, 8 * 1000);
						fwUpgradeOperationImp.startConnect(deviceName);
						TRY_AGAIN_COUNT++;
					}
				} else {
					// Without an operation there is nothing to retry, so failure is shown
					// directly.
					showTipDialog(TIP_UPGRADE_FAILED);
				}
				break;
			case MSG_CANCEL_FINISH_OTA:
				if (upgrade_canceling_pd != null) {
					upgrade_canceling_pd.dismiss();
					upgrade_canceling_pd = null;
				}
				UpgradeActivity.this.finish();
				break;
			// The direct connect took over 8 s: the link is dropped and a scan starts, with 12 s
			// for getResult to find the device.
			case MSG_CONNECT_MAC_TIMEOUT:
				Log.i(TAG, "handleMessage====MSG_CONNECT_MODE_MAC_TIMEOUT");
				CONNECT_MODE = 1;
				if (bleScanImp != null && bleScanImp.init()) {
					if (fwUpgradeOperationImp != null) {
						fwUpgradeOperationImp.disConnect();
					}
					bleScanImp.startScan();
				}
				mHandler.removeMessages(MSG_CONNECT_MAC_TIMEOUT);
				mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
				sendEmptyMessageDelayed(MSG_SECOND_SCAN_CONNECT_TIMEOUT, 12 * 1000);
				break;
			// The scan found nothing usable in 12 s; scanning stops and the user sees the
			// scan-timeout dialog.
			case MSG_SECOND_SCAN_CONNECT_TIMEOUT:
				Log.i(TAG, "handleMessage====MSG_CONNECT_MODE_MAC_TIMEOUT");
				CONNECT_MODE = 0;
				if (bleScanImp != null && bleScanImp.init()) {
					bleScanImp.stopScan();
				}
				mHandler.removeMessages(MSG_CONNECT_MAC_TIMEOUT);
				mHandler.removeMessages(MSG_SECOND_SCAN_CONNECT_TIMEOUT);
				showTipDialog(TIP_UPGRADE_SCAN_TIMEOUT);
				break;
			case MSG_CONNECTED_FAILD_TIMEOUT:
				// The 10 s watchdog after connected() expired without the upgrade starting, so it
				// takes the same retry path as a failed connect.
				connectFaild();
				break;
			default:
				break;
			}
		}
	};
}
