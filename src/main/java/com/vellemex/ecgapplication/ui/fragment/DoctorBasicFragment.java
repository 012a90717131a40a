/*
 * Fills a doctor profile screen from a DoctorBean passed in the fragment arguments and makes its
 * one button either request or release the service. initView reads the argument, hides the button
 * if no bean is present, writes four text fields, and sets the button's label and enabled state
 * from the DocPatientUtil checks. onClick checks the sign state again, calls
 * DocPatientUtil.doBangding, and posts the doctor id on RxBus under a tag chosen by that state.
 */
package com.vellemex.ecgapplication.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.DoctorInfoBean;
import com.vellemex.ecgapplication.ui.fragment.base.BaseCompatFragment;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.DocPatientUtil;

/**
 * A doctor's profile (argument "Doctor_Info"): name, title, hospital, speciality and sign state,
 * with one button that requests the service, or releases it once signed. The host closes on the
 * "Service_Binding" / "Service_relief" event posted here.
 */
public class DoctorBasicFragment extends BaseCompatFragment implements View.OnClickListener {

    /**
     * Null when there are no arguments or the key is absent; initView then stops early and onClick
     * ignores clicks.
     */
    private DoctorBean doctorBean;

    @Override
    protected boolean isEnabledMVP() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_doctor_basic;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            doctorBean = (DoctorBean) getArguments().getSerializable("Doctor_Info");
        }
        Button btnService = rootView.findViewById(R.id.btnDoctorService);
        btnService.setOnClickListener(this);
        // Without a doctor, the button is hidden and the text views keep whatever the layout
        // defines.
        if (doctorBean == null) {
            btnService.setVisibility(View.GONE);
            return;
        }
        DoctorInfoBean info = doctorBean.getDoctorinfo();
        if (info != null) {
            setText(R.id.tvDoctorName, info.getDoctorname());
            setText(R.id.tvDoctorTitle, info.getTitle());
            setText(R.id.tvDoctorHospital, info.getHospital());
            setText(R.id.tvDoctorPrfs, info.getPrfs());
        }
        // isSign picks the status text and the button label. The button is enabled for a signed
        // doctor, a waiting doctor, or one that checkIsCanLaunchBind allows; if all three checks
        // are false, it is disabled.
        boolean isSign = DocPatientUtil.checkSign(doctorBean);
        boolean isWait = DocPatientUtil.checkWait(doctorBean);
        setText(R.id.tvDoctorStatus, getFragmentString(isSign ? R.string.string_sign : R.string.string_nosign));
        btnService.setText(isSign ? R.string.string_relieve_server : R.string.string_seek_doctor);
        btnService.setEnabled(isSign || isWait || DocPatientUtil.checkIsCanLaunchBind(doctorBean));
    }

    /**
     * Null or empty text is shown as "", so a missing value clears the layout's placeholder
     * instead of passing null to setText.
     */
    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btnDoctorService || doctorBean == null) return;
        // Read before doBangding, so the posted tag reflects the state at the moment of the click,
        // not anything doBangding may change.
        boolean isSign = DocPatientUtil.checkSign(doctorBean);
        DocPatientUtil.doBangding(doctorBean);
        RxBus.getInstance().post(isSign ? "Service_relief" : "Service_Binding", doctorBean.getDoctorid());
    }
}
