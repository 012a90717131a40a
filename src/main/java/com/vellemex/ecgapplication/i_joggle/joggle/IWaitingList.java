/*
 * Waiting-list contract: initWaitingList prepares the list, and updateWaitingList returns
 * DnDialogBean entries. updateUser applies a list to a given SsProfileBean user, and a DoctorBean
 * is resolved from a doctor id and ssid pair.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;

import java.util.List;

public interface IWaitingList {
    void initWaitingList();

    List<DnDialogBean> updateWaitingList();

    void updateUser(List<DnDialogBean> mDnDialogList, SsProfileBean currentUser);

    DoctorBean getDoctorBeanByDoctoridSsid(String doctorid, String ssid);
}
