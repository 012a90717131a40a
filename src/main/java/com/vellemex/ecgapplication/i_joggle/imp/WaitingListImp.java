/*
 * Builds the waiting list of diagnosis dialogs from cached rows that DataManager keys by API path
 * strings. initWaitingList refreshes the doctor and dialog caches on a background pool through
 * AskDoctorImp. updateWaitingList reads the cached dialogs and profiles, keeps dialogs whose ssid
 * has a profile and whose dialogtype is "2000" or "3000", and attaches the matching doctor.
 * updateUser renames matching beans and writes them back to their cached rows. updateWaitingList
 * does not wait for initWaitingList; it reads whatever the caches hold when called.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.text.TextUtils;

import com.vellemex.ecgapplication.bean.DnDialogBean;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.data.greendb3.DnDialog;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatient;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IWaitingList;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WaitingListImp implements IWaitingList {
    private static IWaitingList imp;

    /**
     * Double-checked creation of the single ProxyUtils proxy around one WaitingListImp.
     */
    public static IWaitingList getInstance() {
        if(imp == null){
            synchronized (WaitingListImp.class) {
                if(imp == null){
                    imp = (IWaitingList) ProxyUtils.getProxy(new WaitingListImp(),true);
                }
            }
        }
        return imp;
    }

    /**
     * Each new instance creates its own cached thread pool, which reuses idle threads and adds
     * threads as tasks arrive.
     */
    public WaitingListImp() {
        if(mCachedService == null) {
            mCachedService = Executors.newCachedThreadPool();
        }
    }

    private ExecutorService mCachedService;

    /**
     * Returns at once. The two updates run in order on one pool thread, the doctor list before the
     * dialog list.
     */
    @Override
    public void initWaitingList() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                //更新ssid->doctorid对应的医生信息列表
                AskDoctorImp.getInstance().updateSSDoctorList();
                //更新诊断列表
                AskDoctorImp.getInstance().updateDnDialogList();
            }
        });
    }

    @Override
    public List<DnDialogBean> updateWaitingList() {
        List<DnDialogBean> dnDialogList = new ArrayList<>();
        // Both queries read local cache tables named by their API paths; nothing is fetched here.
        List<DnDialog> queryAll = DataManager.getInstance().queryAll("/api/v2/user/get_diagnosis_dialog_list");
        List<SSProfile> profileList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_profile_list");
        // Dialogs whose ssid has no profile row are skipped below. contains is a linear scan of
        // this list.
        List<String> ssIds = new ArrayList<>();
        for (SSProfile ssProfile : profileList) {
            ssIds.add(ssProfile.getSsid());
        }
        for (DnDialog dnDialog : queryAll) {
            String data = dnDialog.getData();
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            // Rows with empty data are skipped before parsing, and a null parse result is skipped
            // as well.
            DnDialogBean dnDialogBean = GsonUtil.buildGsonI().fromJson(data, DnDialogBean.class);
            if (dnDialogBean != null) {
                String doctorid = dnDialogBean.getDoctorid();
                String ssid = dnDialogBean.getSsid();
                if (!ssIds.contains(ssid)) {
                    continue;
                }
                // The doctor is null when doctorid or ssid is empty or no cached row exists, and
                // the dialog is still kept.
                DoctorBean beanByDoctoridSsid = getDoctorBeanByDoctoridSsid(doctorid, ssid);
                dnDialogBean.setDoctorBean(beanByDoctoridSsid);
                if (dnDialogBean != null && !TextUtils.isEmpty(dnDialogBean.getDialogtype())) {
                    // Type filter: for example, a dialogtype of "2000" is kept, while "1000" or an
                    // empty value is dropped.
                    if (TextUtils.equals(dnDialogBean.getDialogtype(), "2000")
                            || TextUtils.equals(dnDialogBean.getDialogtype(), "3000")
                            ) {
                        dnDialogList.add(dnDialogBean);
                    }
                }
            }
        }
        return dnDialogList;
    }

    /**
     * Doctor rows are keyed by doctorid followed directly by ssid, with no separator: doctorid
     * "12" and ssid "34" give the key "1234".
     */
    @Override
    public DoctorBean getDoctorBeanByDoctoridSsid(String doctorid, String ssid) {
        if (TextUtils.isEmpty(doctorid) || TextUtils.isEmpty(ssid)) {
            return null;
        }
        String doctorid_ssid = doctorid + ssid;
        DoctorPatient doctorPatient = (DoctorPatient) DataManager.getInstance().queryOne("/api/v2/user/get_ss_doctor_list", doctorid_ssid);
        if (doctorPatient != null && !TextUtils.isEmpty(doctorPatient.getData())) {
            String data = doctorPatient.getData();
            return GsonUtil.buildGsonI().fromJson(data, DoctorBean.class);
        }
        return null;
    }

    /**
     * Only beans with the same ssid as bean, when bean has a non-empty ssname, are renamed. The
     * passed beans are changed in place, and each renamed bean is then serialized to JSON and
     * stored as the data of its cached dialog row.
     */
    @Override
    public void updateUser(List<DnDialogBean> dnDialogBeans, SsProfileBean bean) {
        for (DnDialogBean dialogBean : dnDialogBeans) {
            if (TextUtils.equals(dialogBean.getSsid(), bean.getSsid()) && bean.getSsinfo() != null && !TextUtils.isEmpty(bean.getSsinfo().getSsname())) {
                dialogBean.setDialogname(bean.getSsinfo().getSsname());
                String doctorid_ssid = dialogBean.getDoctorid() + dialogBean.getSsid();
                // Same doctorid+ssid key as the doctor lookup; if no cached row exists, queryOne
                // may return null and the write-back is skipped.
                DnDialog dnDialog = (DnDialog) DataManager.getInstance().queryOne("/api/v2/user/get_diagnosis_dialog_list", doctorid_ssid);
                if (dnDialog == null) {
                    continue;
                }

                String toJson = GsonUtil.buildGsonI().toJson(dialogBean);

                dnDialog.setData(toJson);

                DataManager.getInstance().updateOne("/api/v2/user/get_diagnosis_dialog_list", dnDialog, false, false);
            }

        }
    }
}
