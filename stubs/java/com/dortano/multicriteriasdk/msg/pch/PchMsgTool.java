// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from its caller bluebooth.BoothMsgToolFactory.
package com.dortano.multicriteriasdk.msg.pch;

import android.content.Context;

import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.LoggedBoothMsgTool;

/**
 * Classic-Bluetooth device of the SDK whose protocol is not in the project (see LoggedBoothMsgTool).
 */
public class PchMsgTool extends LoggedBoothMsgTool {

    public PchMsgTool(Context context, SNDevice snDevice) {
        super(context, snDevice);
    }
}
