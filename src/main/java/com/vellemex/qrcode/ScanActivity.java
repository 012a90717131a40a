/*
 * Camera QR scanning screen that returns the first decoded text to its caller as a RESULT_OK
 * intent extra. onCreate finds the views, applies a ScanSetting from the intent, then requests
 * camera permission and starts decoding once it is granted. A header button opens a gallery picker
 * whose image DecoderAsyncTask decodes, and that task can also finish this activity with a result.
 * The camera runs between onStart and onStop.
 */
package com.vellemex.qrcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 二维码扫描
 */
public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate, View.OnClickListener {
    private static final String TAG = "ScanActivity";

    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    public static final String REQUEST_DATA = "REQUEST_DATA";
    /**
     * Intent extra key for an optional ScanSetting; without it the defaults apply.
     */
    public static final String SCAN_SETTING = "SCAN_SETTING";

    private QRCodeView mQRCodeView;

    private ScanSetting scanSetting = new ScanSetting();

    private View mHead;

    private TextView mHeadTitleTv;
    private TextView mHeadRightTv;

    RxPermissions rxPermissions = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // initView must run first, because initIntentExtra writes to the header and scanner views
        // it finds.
        initView();
        initIntentExtra();
        initData();
    }

    private void initView() {
        mHead = findViewById(R.id.head);

        mHeadTitleTv = (TextView) mHead.findViewById(R.id.base_head_title);
        mHeadRightTv = (TextView) mHead.findViewById(R.id.base_right_txt);

        // Defaults that initIntentExtra overwrites right after with the ScanSetting values.
        mHeadTitleTv.setText(R.string.qrcode_scan_title);
        mHeadRightTv.setText(R.string.qrcode_album);

        mHead.findViewById(R.id.lay_left).setOnClickListener(this);
        mHead.findViewById(R.id.lay_right).setOnClickListener(this);

        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview);
    }

    private void initData() {
        rxPermissions = new RxPermissions(this);
        // The permission result arrives asynchronously; subscribe switches to the UI thread before
        // touching the view.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe((b) -> { subscribe(b); });
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);

    }

    private void initIntentExtra() {
        ScanSetting ss = (ScanSetting) getIntent().getSerializableExtra(SCAN_SETTING);
        if (ss != null) {
            scanSetting = ss;
        }

        mHeadTitleTv.setText(scanSetting.titleTxt);
        mHeadTitleTv.setGravity(scanSetting.titleGravity);
        mHeadRightTv.setText(scanSetting.rightTxt);

        mHead.setBackgroundColor(scanSetting.titleBgColor);

        mQRCodeView.getScanBoxView().setCornerColor(scanSetting.scanColor);
        mQRCodeView.getScanBoxView().setScanLineColor(scanSetting.scanColor);
    }

    private void subscribe(boolean b) {
        runOnUiThread(() -> {
            if (b) {
                // When permission is granted, decoding starts after 500 ms; when it is denied,
                // only a toast is shown.
                mQRCodeView.startSpotDelay(500);
            } else {
                Toast.makeText(this, getBaseContext().getResources().getString(R.string.qrcode_access_to_permissions_failed) , Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_left) {
            finish();
        } else if (v.getId() == R.id.lay_right) {
            // Opens the library's photo picker limited to one image; the pick comes back in
            // onActivityResult.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, null, 1, null, false), REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Only restarts the camera when permission is already held, as when returning to this
        // screen.
        if (rxPermissions != null && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            mQRCodeView.startCamera();
            mQRCodeView.startSpot();
        }
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // Paired with startCamera in onStart, so the camera is released while the screen is
        // hidden.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);

        // An empty result resumes scanning after 100 ms instead of finishing.
        if (TextUtils.isEmpty(result)) {
            mQRCodeView.startSpotDelay(100);
        } else {
            vibrate();
            Intent intent = new Intent();
            intent.putExtra(REQUEST_DATA, result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "open photo fail");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mQRCodeView.showScanRect();

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // Only the first selected image is decoded; on success DecoderAsyncTask sets the
            // result and finishes this activity.
            String picPath = BGAPhotoPickerActivity.getSelectedImages(data).get(0);
            new DecoderAsyncTask(this, picPath).execute();
        }

        // Scanning resumes in every case, including a cancelled pick or a decode that finds no
        // code.
        mQRCodeView.startSpotDelay(100);
    }
}
