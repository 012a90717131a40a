// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

/**
 * The SDK's upload of each reading to the vendor's cloud. That service is not part of this build,
 * so nothing is sent; the reading only goes on to the app.
 */
public class HttpUtils {

    public static void uploadData(SNDevice snDevice, DeviceDetectionData data) {
        LogUtils.d("HttpUtils", "uploadData: vendor cloud not available, not uploaded: " + snDevice + " " + data);
    }
}
