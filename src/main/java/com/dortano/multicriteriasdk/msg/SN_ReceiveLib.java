/*
 * Reassembles framed packets from a BLE byte stream one byte at a time and hands each checked
 * frame to whichever parser was given to the constructor. A frame is 0x53, 0x4E, a length byte
 * that counts itself, the body, and a checksum byte. The parser state and buffer persist between
 * calls, so each instance must be fed a single stream in order. The static helpers join a high and
 * a low byte into a number and scale it by a power of ten.
 */
package com.dortano.multicriteriasdk.msg;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;

import java.text.DecimalFormat;

/**
 * @Description 蓝牙数据解析工具类
 */

public class SN_ReceiveLib {

    /**
     * Only one of these two parsers is set, depending on which constructor ran; if both were set,
     * decodeFrame would prefer deviceAdapter.
     */
    private DefaultDeviceAdapter deviceAdapter;
    private BaseBoothMsgTool msgTool;

    /**
     * The states follow the frame's byte order; CHKSUM always returns to SYN_FE.
     */
    private enum ParseState {
        SYN_FE,//第一个字节
        SYN_VR,//第二个字节，一般是“N”
        LEN,//长度
        PBODY,//数据区
        CHKSUM//校验和
    }

    //states
    private final int bufferSize = 200;//默认缓存区大小

    private ParseState state = ParseState.SYN_FE;
    /**
     * The length byte is a signed value of at most 127, so a frame never reaches the 200-byte
     * capacity.
     */
    private byte[] buffer = new byte[bufferSize];
    private int position = 0;
    private final String tag = SN_ReceiveLib.class.getSimpleName() ;


    public SN_ReceiveLib(DefaultDeviceAdapter deviceAdapter) {
        this.deviceAdapter = deviceAdapter;
    }

    public SN_ReceiveLib(BaseBoothMsgTool baseBoothMsgTool) {
        this.msgTool = baseBoothMsgTool;
    }


    /**
     * 对接收到的byte进行有限状态机的解析，得出有效消息包的数据区
     *
     * @param value 接收到的数据
     * @return 解析出的数据，未得到完整有效的数据包时为null
     */
    public DeviceDetectionData parseByte(byte value) {
        DeviceDetectionData detectionData = null;
        switch (state) {
            case SYN_FE:
                if (value == 0x53) { //all:Byte,包起始符固定为 (0x53，0x4E)
                    state = ParseState.SYN_VR;
                }
                break;
            case SYN_VR:
                if (value != 0x4E) {
                    state = ParseState.SYN_FE;
                } else {
                    // 下一个字节为包总长度,包括长度字节本身
                    state = ParseState.LEN;
                }
                break;
            case LEN:
                // The byte is signed, so values from 0x80 up are negative and are rejected here
                // too; valid lengths are 4 to 127.
                if ((int) value < 4) {
                    state = ParseState.SYN_FE;
                } else {
                    position = 0;
                    // buffer[0] keeps the length byte, which both the end test and the checksum
                    // use.
                    buffer[position++] = value;
                    state = ParseState.PBODY;
                }
                break;
            case PBODY:
                buffer[position++] = value;
                //如果已接收的字节数达到包的总长度，则进入校验和计算状态
                if (position >= buffer[0]) {
                    state = ParseState.CHKSUM;
                }
                break;
            case CHKSUM:
                // The state is reset before the check, so a bad checksum drops the frame and the
                // next byte starts a new search.
                state = ParseState.SYN_FE;
                // The sum covers the length byte and the body, not the 0x53 0x4E header, and wraps
                // at 8 bits. For example, 0x04 0x01 0x02 0x03 sums to 0x0A.
                byte sum = checksum(buffer, 0, position);
                if (value == sum) {
                    detectionData = decodeFrame(buffer, position);
                }
                break;
        }
        return detectionData;
    }

    /**
     * Adds j bytes starting at index i; j is a count, not an end index.
     */
    private byte checksum(byte[] buffer, int i, int j) {
        byte sum = 0;
        for (int k = i; k < i + j; k++) {
            sum += buffer[k];
        }
        return sum;
    }

    /**
     * 解析到一个完整的消息包后，校验其中的长度，然后交给设备适配器解析
     *
     * @param msg 数据区字节数组
     * @param len 长度
     * @return 解析出的数据，长度不符或无解析者时为null
     */
    private DeviceDetectionData decodeFrame(byte[] msg, int len) {
        // 长度校验
        if ((byte) len != msg[0]) {
            return null;
        }

        if(deviceAdapter!=null){
            // The whole 200-byte buffer is passed on, so parsers must take the frame length from
            // msg[0] and ignore the later bytes, which can be stale.
            return deviceAdapter.parseData(msg);
        }
        if(msgTool!=null){
            return msgTool.parseData(msg);
        }

        return null;
    }


    /**
     * Adds low without masking, so callers must pass it as 0 to 255. For example, 1 and 44 give
     * 300, which yields 30.0.
     */
    public static float toTenths(int it, int low) {
        return Math.round(((it << 8) + low)) / 10f;
    }

    public static float toHundredths(int it, int low) {
        return Math.round(((it << 8) + low)) / 100f;
    }

    /**
     * Mode 0 gives the raw integer, 1 divides by 10, 2 by 100 and 3 by 1000; any other mode acts
     * like 1. For example, high 0x01 and low 0xF4 give 500, which is "5.00" in mode 2.
     */
    public static String formatValue(int high, int low, int mode) {
        DecimalFormat decimalFormat;
        double divisor = 10;
        switch (mode) {
            case 0:
                return String.valueOf(Math.round(((high << 8) + low)));
            case 1:
                // DecimalFormat rounds half-even and uses the default locale's decimal separator.
                decimalFormat = new DecimalFormat("0.0");
                break;
            case 2:
                divisor = 100;
                decimalFormat = new DecimalFormat("0.00");
                break;
            case 3:
                divisor = 1000;
                decimalFormat = new DecimalFormat("0.000");
                break;
            default:
                decimalFormat = new DecimalFormat("0.0");
                break;
        }
        double dividend = Math.round((high << 8) + low);
        return decimalFormat.format(dividend / divisor);
    }

}
