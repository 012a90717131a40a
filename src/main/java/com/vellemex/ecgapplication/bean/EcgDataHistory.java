/*
 * Extends the ECG data bean with local display state: a read flag, a suggestion text and an
 * attached SsProfileBean. initRead turns a view-state code into the read flag through
 * AllStatusEnum, and the other members only store values.
 */
package com.vellemex.ecgapplication.bean;

import android.text.TextUtils;

import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;

/**
 * 病历管理-心电检查数据
 */
public class EcgDataHistory extends EcgDataBean {
    /**
     * Keep this value unchanged so that previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = 7753490980994340648L;

    /**
     * 是否已读(VIEWSTATE)
     */
    private boolean isRead = true;

    /**
     * Empty and unknown codes return early and keep the current flag, which starts as true. Only
     * UNREAD sets false, while UNREPLY and READ both set true; e.g. "10000" gives false, and "abc"
     * leaves the flag as it was.
     */
    public void initRead(String viewstate) {
        if (TextUtils.isEmpty(viewstate)) {
            return;
        }
        AllStatusEnum.EcgDataCheckedStatus sta = AllStatusEnum.EcgDataCheckedStatus.getIsRead(viewstate);
        if (sta == null) {
            return;
        }
        switch (sta) {
            case UNREPLY:
                setRead(true);
                break;
            case READ:
                setRead(true);
                break;
            case UNREAD:
                setRead(false);
                break;
            // The three current constants never reach this branch; a constant added later would
            // land here and leave the flag unchanged.
            default:
                break;
        }
    }

    /**
     * initRead does not fill this; callers attach it separately.
     */
    private SsProfileBean ssProfileBean;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getSuggcont() {
        return suggcont;
    }

    public void setSuggcont(String suggcont) {
        this.suggcont = suggcont;
    }

    private String suggcont;

    public SsProfileBean getSsProfileBean() {
        return ssProfileBean;
    }

    public void setSsProfileBean(SsProfileBean ssProfileBean) {
        this.ssProfileBean = ssProfileBean;
    }
}
