/*
 * Maps a device's numeric type to the message tool subclass that handles it, passing the context
 * and device on to its constructor. Types 5 and 32 share one tool. For any type not listed the
 * result is null, and BlueboothManager passes that value unchanged into the new connect task.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.acr.AcrMsgTool;
import com.dortano.multicriteriasdk.msg.fer.FerMsgTool;
import com.dortano.multicriteriasdk.msg.maibobo.MaiboboMsgTool;
import com.dortano.multicriteriasdk.msg.pch.PchMsgTool;
import com.dortano.multicriteriasdk.msg.printer.PrinterMsgTool;
import com.dortano.multicriteriasdk.msg.spo.SpoMsgTool;
import com.dortano.multicriteriasdk.msg.temp.TempMsgTool;
import com.dortano.multicriteriasdk.msg.urit.UritMsgTool;

/**
 * 创建设备的连接接口工具
 */
public class BoothMsgToolFactory {

    public static BaseBoothMsgTool createTool(Context context, @NonNull SNDevice snDevice) {
        BaseBoothMsgTool tool = null;
        // 按设备类型选择消息工具，未知类型返回null
        switch (snDevice.getType()) {
            case 4:
                tool = new PchMsgTool(context, snDevice);
                break;
            case 15:
                tool = new UritMsgTool(context, snDevice);
                break;
            case 14:
                tool = new AcrMsgTool(context, snDevice);
                break;
            case 19:
                tool = new FerMsgTool(context, snDevice);
                break;
            case 12:
                tool = new TempMsgTool(context, snDevice);
                break;
            case 5:
            case 32:
                tool = new MaiboboMsgTool(context, snDevice);
                break;
            case 17:
                tool = new SpoMsgTool(context, snDevice);
                break;
            case 11:
                tool = new PrinterMsgTool(context, snDevice);
                break;
        }
        return tool;
    }
}
