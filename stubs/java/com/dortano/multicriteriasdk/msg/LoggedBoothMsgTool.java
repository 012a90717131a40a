// Stand-in helper (not a vendor class): what the Dortano SDK's classic-Bluetooth message tools that the
// first commit misses (msg.*.*MsgTool, created by bluebooth.BoothMsgToolFactory) share.
package com.dortano.multicriteriasdk.msg;

import android.content.Context;

import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.LogUtils;

/**
 * Classic-Bluetooth device of the SDK. The vendor's protocol for it is not in the project and the
 * app binds no such device: the connection is kept and its bytes are logged, none is decoded.
 */
public class LoggedBoothMsgTool extends BaseBoothMsgTool {

    private final String TAG = getClass().getSimpleName();
    private BluetoothConnection connection;

    public LoggedBoothMsgTool(Context context, SNDevice snDevice) {
        super(context, snDevice);
    }

    @Override
    protected void onConnected(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    protected void handleObject(Object object) {
        LogUtils.d(TAG, "handleObject: no command set for " + snDevice + ": " + object);
    }

    @Override
    protected void handleData(byte[] data) {
        LogUtils.d(TAG, "handleData: " + ByteUtil.bytes2HexLower(data));
    }
}
