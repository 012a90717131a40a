/*
 * Handles a BLE thermometer that reports on service fff0 through notify characteristic fff3. Each
 * notification is turned into a string by ByteUtil.bytesToString and accepted only when it starts
 * with "DT" and has '4' and '1' as its third and fourth characters. The next three characters
 * become a temperature with one decimal place. The framed byte path, parseData(byte[]), always
 * returns null, so readings come only from parseData(UUID, byte[]).
 */
package com.dortano.multicriteriasdk.msg.ailikang;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class AiLiKangThermometerAdapter extends DefaultDeviceAdapter {

    private static final String TAG = "AiLiKangThermometerAdapter";
    /**
     * This is built with the adapter as its parser, so any frame it completed would go to
     * parseData(byte[]), which yields null.
     */
    SN_ReceiveLib receiver;
    private SNDevice device;
    /**
     * The characteristic is passed along but never read by parseTemperature.
     */
    @Override
    public Object parseData(UUID characteristic, byte[] data) {
        return parseTemperature(characteristic, data);
    }

    public AiLiKangThermometerAdapter(BleCenterManager manager, @NonNull SNDevice device) {
        super(manager);
        this.device = device;
        receiver = new SN_ReceiveLib(this);
    }


    public DeviceDetectionData parseTemperature(UUID characteristic, byte[] data) {
        Log.d(TAG, "收到信息 " + ByteUtil.bytesToString(data));
        DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
      String recv =  ByteUtil.bytesToString(data) ;
        // Notifications shorter than 7 bytes are ignored.
        if(TextUtils.isEmpty(recv) || data.length < 7){
            return null;
        }
        if(recv.startsWith("DT") && recv.charAt(3) == '1' && recv.charAt(2) == '4'){
            int i = 4;
            // For example, "DT41365" gives "36" plus "." plus "5", which is "36.5".
            String value  = recv.substring(i , i+2)+ "." +recv.substring(i+2 , i+3);
            BaseDetectionData detectionData = new BaseDetectionData();
            // The time comes from the phone's clock at receipt, not from the device.
            detectionData.setTestTime(TimerHelper.getNowSystemTimeToMinute());
            detectionData.setTemperature(value);
            deviceDetectionData.setSnDataTemp(detectionData);
            return deviceDetectionData;
        }
        return null;
    }

    /**
     * @return selected device servers id
     */
    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")};
    }

    /**
     * @return which notify id you want to select
     */
    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getCharacteristicUuids() {
        // Returns null rather than an empty array.
        return null;
    }


    /**
     * Parse the data which the peripheral send back
     *
     * @param bytes raw data
     * @return Parsed data
     */
    @Override
    public DeviceDetectionData parseData(byte[] bytes) {

        return null;
    }

    @Override
    public void onCommand(Object command) {

    }
}
