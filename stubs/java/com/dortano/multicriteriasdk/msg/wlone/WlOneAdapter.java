// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.msg.wlone;

import androidx.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

/**
 * WL-1 glucose meter over GATT. The vendor's frame layout is not in the project; this stand-in
 * reads the SDK's "SN" frames (SN_ReceiveLib: 0x53 0x4E, LEN, body, additive checksum over LEN and
 * body) notified on FFE1 of service FFE0, with this body:
 * <pre>
 *   LEN=5  0x04  glucose(hi) glucose(lo)  flag   reading: glucose in tenths of mmol/L,
 *                                                  flag 0 = in range, 1 = HI, 2 = Lo
 *   LEN=3  0x01  state                            device state (4 start test, 5 shutdown,
 *                                                  6 blood applied), see BoothDeviceConnectState
 * </pre>
 */
public class WlOneAdapter extends DefaultDeviceAdapter {

    private static final String TAG = "WlOneAdapter";
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final int CMD_STATE = 0x01;
    public static final int CMD_RESULT = 0x04;

    private final SN_ReceiveLib receiver;

    public WlOneAdapter(BleCenterManager manager, @NonNull SNDevice device) {
        super(manager);
        setSnDevice(device);
        receiver = new SN_ReceiveLib(this);
    }

    @Override
    public Object parseData(UUID characteristic, byte[] data) {
        LogUtils.d(TAG, "parseData: " + ByteUtil.bytes2HexLower(data));
        if (data == null) {
            return null;
        }
        DeviceDetectionData result = null;
        for (byte b : data) {
            DeviceDetectionData frame = receiver.parseByte(b);
            if (frame != null) {
                result = frame;
            }
        }
        return result;
    }

    /**
     * One checked frame from SN_ReceiveLib: bytes[0] is LEN, bytes[1] the command.
     */
    @Override
    public DeviceDetectionData parseData(byte[] bytes) {
        int len = bytes[0];
        if (len >= 5 && (bytes[1] & 0xff) == CMD_RESULT) {
            SnDataEaka eaka = new SnDataEaka();
            eaka.glucose = SN_ReceiveLib.toTenths(bytes[2] & 0xff, bytes[3] & 0xff);
            eaka.HI = bytes[4] == 1;
            eaka.Lo = bytes[4] == 2;
            eaka.testTime = TimerHelper.getNowSystemTimeToMinute();
            DeviceDetectionData data = new DeviceDetectionData();
            data.setSnDataEaka(eaka);
            return data;
        }
        if (len >= 3 && (bytes[1] & 0xff) == CMD_STATE) {
            notifyDeviceStateChange(snDevice, new BoothDeviceConnectState(bytes[2] & 0xff));
        }
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{SERVICE};
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{NOTIFY};
    }

    @Override
    public UUID[] getCharacteristicUuids() {
        return new UUID[]{WRITE};
    }

    /**
     * A command is one byte, sent as a frame of its own: "SN", LEN 2, the byte, checksum.
     */
    @Override
    public void onCommand(Object command) {
        if (!(command instanceof Integer)) {
            return;
        }
        byte cmd = (byte) (int) (Integer) command;
        byte len = 2;
        writeData(WRITE, new byte[]{0x53, 0x4E, len, cmd, (byte) (len + cmd)});
    }
}
