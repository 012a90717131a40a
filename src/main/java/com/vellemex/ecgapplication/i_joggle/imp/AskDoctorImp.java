/*
 * Refreshes the doctor-related lists by asking DataAllServiceUtil to load three endpoints. Callers
 * reach it through a lazily built singleton proxy that wraps a fresh AskDoctorImp in
 * weak-reference mode. Because calls go through that proxy, any exception thrown here is logged by
 * the handler and swallowed.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.Utils.DataAllServiceUtil;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IAskDoctor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AskDoctorImp implements IAskDoctor {

    private static IAskDoctor imp;
    private ExecutorService mCachedService;

    //单例化
    public static IAskDoctor getInstance() {
        // Double-checked locking: the outer check skips the lock once imp exists, and the inner
        // check stops two threads from each building a proxy.
        if (imp == null) {
            synchronized (AskDoctorImp.class) {
                if (imp == null) {
                    imp = ProxyUtils.getProxy(new AskDoctorImp(),true);
                }
            }
        }
        return imp;
    }

    public AskDoctorImp() {
        if (mCachedService==null){
            mCachedService=Executors.newCachedThreadPool();
        }
    }

    @Override
    public void updateDnDialogList() {
        DataAllServiceUtil.loadmoreDownloadData("/api/v2/user/get_diagnosis_dialog_list","","","",1000);
    }

    @Override
    public void updateSSDoctorList() {
        DataAllServiceUtil.loadmoreDownloadData("/api/v2/user/get_ss_doctor_list","","","",1000);
    }

    @Override
    public void updatePublicDoctorList() {
        DataAllServiceUtil.loadmoreDownloadData("/api/v2/user/get_doctor_list","","","",1000);
    }

    @Override
    public void updateMainAskDoctor(String userId) {
        // A null or empty userId skips all three loads. Otherwise userId acts only as a gate and
        // is not passed to the loads, which all use the same fixed arguments.
        if (TextUtils.isEmpty(userId)){
            return;
        }
        updatePublicDoctorList();
        updateSSDoctorList();
        updateDnDialogList();
    }
}
