// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from its caller bluebooth.BoothMsgToolFactory.
package com.dortano.multicriteriasdk.msg.fer;

import android.content.Context;

import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.LoggedBoothMsgTool;

/**
 * Classic-Bluetooth device of the SDK whose protocol is not in the project (see LoggedBoothMsgTool).
 */
public class FerMsgTool extends LoggedBoothMsgTool {

    public FerMsgTool(Context context, SNDevice snDevice) {
        super(context, snDevice);
    }
}
