/*
 * Doctor-info contract: a DoctorBean is fetched by doctor id, and a doctor page is opened from an
 * Activity either by id or with a bean already at hand. destoryDialog is the teardown hook.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.app.Activity;

import com.vellemex.ecgapplication.bean.DoctorBean;

public interface IRequstDocInfo {
    void initOpenReust(Activity mActivity, String doctorid);

    void openDoctorPage(Activity mActivity, com.vellemex.ecgapplication.bean.DoctorBean doctorBean);

    DoctorBean requstDocInfo(String doctorid);

    void destoryDialog();

}
