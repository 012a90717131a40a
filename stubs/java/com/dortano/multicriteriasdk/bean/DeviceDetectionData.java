// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One decoded reading, carried from the adapter to SnCallBack.onDataComing through a local
 * broadcast: a glucose reading (SnDataEaka) or a temperature reading (BaseDetectionData).
 */
public class DeviceDetectionData implements Parcelable {

    private SnDataEaka snDataEaka;
    private BaseDetectionData snDataTemp;

    public DeviceDetectionData() {
    }

    protected DeviceDetectionData(Parcel in) {
        snDataEaka = (SnDataEaka) in.readSerializable();
        snDataTemp = (BaseDetectionData) in.readSerializable();
    }

    public SnDataEaka getSnDataEaka() {
        return snDataEaka;
    }

    public void setSnDataEaka(SnDataEaka snDataEaka) {
        this.snDataEaka = snDataEaka;
    }

    public void setSnDataTemp(BaseDetectionData snDataTemp) {
        this.snDataTemp = snDataTemp;
    }

    @Override
    public String toString() {
        return "DeviceDetectionData{snDataEaka=" + snDataEaka + ", snDataTemp=" + snDataTemp + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(snDataEaka);
        dest.writeSerializable(snDataTemp);
    }

    public static final Creator<DeviceDetectionData> CREATOR = new Creator<DeviceDetectionData>() {
        @Override
        public DeviceDetectionData createFromParcel(Parcel in) {
            return new DeviceDetectionData(in);
        }

        @Override
        public DeviceDetectionData[] newArray(int size) {
            return new DeviceDetectionData[size];
        }
    };
}
