/*
 * Decodes a QR code from an image file off the UI thread, then either shows a not-found toast or
 * returns the text to the calling activity and finishes it.
 */
package com.vellemex.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

/**
 * 解码异步
 */
public class DecoderAsyncTask extends AsyncTask<Void, Void, String> {
    /**
     * Set only by the two-argument constructor; onPostExecute uses it in both branches.
     */
    private Activity mContext;
    private String picturePath;

    public DecoderAsyncTask(String picturePath) {
        this.picturePath = picturePath;
    }

    public DecoderAsyncTask(Activity mContext, String picturePath) {
        this.mContext = mContext;
        this.picturePath = picturePath;
    }

    @Override
    protected String doInBackground(Void... params) {
        return QRCodeDecoder.syncDecodeQRCode(picturePath);
    }

    @Override
    protected void onPostExecute(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(mContext, mContext.getString(R.string.qrcode_not_found_QRCode), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra(ScanActivity.REQUEST_DATA, result);
            // The text goes back under ScanActivity.REQUEST_DATA, the same key a live camera scan
            // uses.
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
    }
}
