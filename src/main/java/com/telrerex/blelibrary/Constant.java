/*
 * Groups the library's shared values as nested interfaces, whose fields are implicitly public
 * static final: the RSSI default, connect modes, durations, message codes, characteristic type
 * codes, default device-info strings and service/characteristic UUID strings.
 */
package com.telrerex.blelibrary;

import com.telrerex.blelibrary.tools.BLETools;

public interface Constant {
    interface BLEConfiguration {
        /**
         * BLEManager passes this RSSI to BleCustomizedImp at construction and reapplies it on
         * every getBleCustomized call.
         */
        int defalue_rssi = -70;
    }

    interface ConnectMode {
        int ConnectMode_MAC_CONNCET = 0;
        /**
         * Derived from the MAC mode, so SCAN connect mode is 1.
         */
        int ConnectMode_SCAN_CONNCET = ConnectMode_MAC_CONNCET + 1;
        int macConnectCountMAX = 3;//mac地址回连最大次数
    }

    interface Duration {
        long CONNECTTIMEOUT = 50000;
        long SCANBLETIMEOUT = 8000;
        long CONNECTBLETIMEOUT = 12000;

        int START_SCAN_DELAY = 200;//启动scane定时器的长度
    }

    interface MessageType {
        int MSG_START_BLE = 888;
        int MSG_SCALE_BLE_INIT_STOP = 999;
        int MSG_CLOSE_BLE = 999999;

        int MSG_SCALE_BLE = 1000;

        /**
         * The MAC timeout message is 50000 and the scan one is 50001; codes in this interface must
         * stay distinct so code switching on them can tell them apart.
         */
        int MSG_CONNECTBLE_TO_MAC_CONNECT_TIMEOUT = 50000;
        int MSG_CONNECTBLE_TO_SCAN_CONNECT_TIMEOUT = MSG_CONNECTBLE_TO_MAC_CONNECT_TIMEOUT + 1;
        int MSG_CONNECT_BLE = 1500;
        int MSG_DISCONNECT_BLE = 1600;
        int MSG_STOP_SCALE_BLE = 2000;

        int MSG_BLE_BATTERY_START = 100;
        int MSG_BLE_BATTERY = 200;
        int MSG_BLE_BATTERY_STOP = 300;


        int MSG_CallBackStartConnectFunc = 4001;
        int MSG_CallBackRegisterNotificationFunc = 4002;
        int MSG_CallBackSendWriteCommandFunc = 4003;
        int MSG_CallBackSendDisconnectFunc = 4004;


        int MSG_onLeScan = 4005;
        int MSG_onConnectionStateChange = 4006;
        int MSG_onServicesDiscovered = 4007;
        int MSG_onCharacteristicChanged = 4008;
        int MSG_onCharacteristicRead = 4009;
        int MSG_onCharacteristicWrite = 4010;
        int MSG_onDescriptorWrite = 4011;
        int MSG_onReceive = 4012;
    }


    interface CharacteristicType{
        int Characteristic_INITIAL = 0;
        /**
         * Worked values: MODEL_TYPE 1, MODEL_NUMBER 2, HARDWARE_VERSION 4, SOFTWARE_VERSION 5,
         * MANUFACTURE_NAME 6, END 15. No constant takes 3, and END is derived from
         * MANUFACTURE_NAME, so changing that constant also moves END.
         */
        int Characteristic_MODEL_TYPE = Characteristic_INITIAL + 1;
        int Characteristic_MODEL_NUMBER = Characteristic_INITIAL + 2;
        int Characteristic_HARDWARE_VERSION = Characteristic_INITIAL + 4;
        int Characteristic_SOFTWARE_VERSION = Characteristic_INITIAL + 5;
        int Characteristic_MANUFACTURE_NAME = Characteristic_INITIAL + 6;
        int Characteristic_END = Characteristic_MANUFACTURE_NAME + 9;
    }

    interface DEVICEINFO_DEFAULT {
        String MODEL_NUMBER= "Z3518A";
        String HD_VERSION= "20000";
        String FW_VERSION= "210";
        String MF_NAME= "00001";
        String TYPE_NUMBER="30000";
    }

    interface Configure {
        String TAG = "BLEManagerble";
        /**
         * These fields are computed by BLETools.uuidWithInt when Configure is initialized, so they
         * are not compile-time constants. Their arguments are 16-bit Bluetooth assigned numbers:
         * 0x2902 Client Characteristic Configuration, 0x180F Battery Service and 0x2A19 Battery
         * Level.
         */
        String CLIENT_CHARACTERISTIC_CONFIG = BLETools.uuidWithInt(0x2902);
        String BLE_BATTERY_STATE_SERVER =BLETools.uuidWithInt(0x180F);
        String BLE_BATTERY_STATE_CHARACTERISTIC =BLETools.uuidWithInt(0x2A19);

        /**
         * 0x180A is the Device Information service. 0x2A23, 0x2A24, 0x2A27, 0x2A28 and 0x2A29 are
         * its System ID, Model Number, Hardware Revision, Software Revision and Manufacturer Name
         * characteristics.
         */
        String BLE_DEVICEINFO_SERVER=BLETools.uuidWithInt(0x180A);
        String BLE_DEVICEINFO_MODEL_TYPE=BLETools.uuidWithInt(0x2A23);
        String BLE_DEVICEINFO_MODEL_NUMBER=BLETools.uuidWithInt(0x2A24);
        String BLE_DEVICEINFO_HARDWARE_CHARACTERISTIC=BLETools.uuidWithInt(0x2A27);
        String BLE_DEVICEINFO_SOFTWARE_CHARACTERISTIC=BLETools.uuidWithInt(0x2A28);
        String BLE_DEVICEINFO_MANUFACTURER_NAME=BLETools.uuidWithInt(0x2A29);
    }



}
