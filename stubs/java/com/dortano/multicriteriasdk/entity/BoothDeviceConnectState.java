// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device state as the SDK reports it (the numbers DortanoGluDetectImp switches on).
 */
public class BoothDeviceConnectState implements Parcelable {

    public static final int DEVICE_STATE_DISCONNECTED = 0;
    public static final int DEVICE_STATE_CONNECTED = 2;
    public static final int DEVICE_STATE_START_TEST = 4;
    public static final int DEVICE_STATE_SHUTDOWN = 5;
    public static final int DEVICE_STATE_BLOOD_SPARKLING = 6;
    public static final int DEVICE_STATE_CONNECTION_SUCCESS = 7;
    public static final int DEVICE_STATE_TIME_SET_SUCCESS = 8;
    public static final int DEVICE_STATE_CLEAN_DATA_SUCCESS = 9;
    public static final int DEVICE_STATE_CLEAN_DATA_FAIL = 10;
    public static final int DEVICE_STATE_NO_DATA = 11;

    private final int mState;

    public BoothDeviceConnectState(int state) {
        this.mState = state;
    }

    protected BoothDeviceConnectState(Parcel in) {
        mState = in.readInt();
    }

    public int getmState() {
        return mState;
    }

    public String getDesc() {
        switch (mState) {
            case DEVICE_STATE_DISCONNECTED: return "已断开";
            case DEVICE_STATE_CONNECTED: return "已连接";
            case DEVICE_STATE_START_TEST: return "开始测试";
            case DEVICE_STATE_SHUTDOWN: return "已关机";
            case DEVICE_STATE_BLOOD_SPARKLING: return "滴血";
            case DEVICE_STATE_CONNECTION_SUCCESS: return "连接成功";
            case DEVICE_STATE_TIME_SET_SUCCESS: return "时间设置成功";
            case DEVICE_STATE_CLEAN_DATA_SUCCESS: return "清除数据成功";
            case DEVICE_STATE_CLEAN_DATA_FAIL: return "清除数据失败";
            case DEVICE_STATE_NO_DATA: return "无数据";
            default: return "状态" + mState;
        }
    }

    @Override
    public String toString() {
        return "BoothDeviceConnectState{" + mState + " " + getDesc() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mState);
    }

    public static final Creator<BoothDeviceConnectState> CREATOR = new Creator<BoothDeviceConnectState>() {
        @Override
        public BoothDeviceConnectState createFromParcel(Parcel in) {
            return new BoothDeviceConnectState(in);
        }

        @Override
        public BoothDeviceConnectState[] newArray(int size) {
            return new BoothDeviceConnectState[size];
        }
    };
}
