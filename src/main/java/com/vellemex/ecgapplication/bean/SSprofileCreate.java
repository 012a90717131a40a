/*
 * Looks up the stored profile for one ssid and parses it. The constructor only records the ssid.
 * invoke() does the lookup and returns this, so calls can be chained, and is() and
 * getSsProfileBean() only give meaningful results after invoke() has run.
 */
package com.vellemex.ecgapplication.bean;

import android.text.TextUtils;

import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.GsonUtil;

/**
 * 查找当前的结果
 */

public class SSprofileCreate {
    private String ssid;
    private boolean myResult;
    private SsProfileBean ssProfileBean;

    public SSprofileCreate(String ssid) {
        this.ssid = ssid;
    }

    // true when no stored profile exists for the ssid
    public boolean is() {
        return myResult;
    }

    public SsProfileBean getSsProfileBean() {
        return ssProfileBean;
    }

    /**
     * Sets the flag to true when the ssid is empty or no stored data exists. On those paths
     * ssProfileBean is not reset, so it keeps any value parsed by an earlier call.
     */
    public SSprofileCreate invoke() {
        if (TextUtils.isEmpty(this.ssid)) {
            myResult = true;
            return this;
        }

        // The lookup key is the API path plus the ssid. The cast throws ClassCastException if the
        // stored object is not an SSProfile.
        SSProfile query2 = (SSProfile) DataManager.getInstance().queryOne("/api/v2/user/get_ss_profile_list", ssid);
        if (query2 == null || TextUtils.isEmpty(query2.getData())) {
            myResult = true;
            return this;
        }
        // Parses the stored JSON text into a SsProfileBean.
        ssProfileBean = GsonUtil.buildGsonI().fromJson(query2.getData(), SsProfileBean.class);
        myResult = false;
        return this;
    }
}
