// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device the SDK connects to: its type number and MAC. The type picks the protocol
 * (msg.BleDeviceFactory for BLE types, bluebooth.BoothMsgToolFactory for classic ones).
 */
public class SNDevice implements Parcelable {

    private final int type;
    private final String mac;
    private String bondPin;

    public SNDevice(int type, String mac) {
        this.type = type;
        this.mac = mac;
    }

    protected SNDevice(Parcel in) {
        type = in.readInt();
        mac = in.readString();
        bondPin = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    /** PIN for classic pairing; null when the device pairs without one. */
    public String getBondPin() {
        return bondPin;
    }

    public SnBoothType getSnBoothType() {
        switch (type) {
            case 4: case 5: case 11: case 12: case 14: case 15: case 17: case 19: case 32:
                return SnBoothType.CLASSIC;
            default:
                return SnBoothType.BLE;
        }
    }

    /** Device name by type, after the protocol classes of the SDK. */
    public String getDesc() {
        switch (type) {
            case 1: case 2: case 31: return "EA-12";
            case 3: return "CardioCbek";
            case 4: return "PCH";
            case 5: case 6: case 32: return "Maibobo";
            case 7: return "YuKang";
            case 8: return "WL-1";
            case 9: return "GoldAq";
            case 11: return "Printer";
            case 12: return "Temp";
            case 13: return "SLX";
            case 14: return "ACR";
            case 15: return "URIT";
            case 16: return "Weight";
            case 17: return "SpO2";
            case 18: return "HXJ";
            case 19: return "FER";
            case 23: case 24: return "EmpUi";
            case 25: return "AnWenAir";
            case 26: return "UG-11";
            case 28: return "AiLiKang thermometer";
            case 29: return "iCare";
            case 30: return "ZhenRui";
            default: return "type " + type;
        }
    }

    @Override
    public String toString() {
        return "SNDevice{type=" + type + ", mac='" + mac + "', desc='" + getDesc() + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(mac);
        dest.writeString(bondPin);
    }

    public static final Creator<SNDevice> CREATOR = new Creator<SNDevice>() {
        @Override
        public SNDevice createFromParcel(Parcel in) {
            return new SNDevice(in);
        }

        @Override
        public SNDevice[] newArray(int size) {
            return new SNDevice[size];
        }
    };
}
