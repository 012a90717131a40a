package com.vellemex.ecgapplication.ui.fragment.dortano_glu;

import com.vellemex.ecgapplication.ui.fragment.BindDeviceFragment2;

/**
 * Binding page of the Dortano-only host: the glucose-meter binding of BindDeviceFragment2, which
 * posts "show_dortano_glu_detect_fragment" with DortanoGluFragment once a Dortano meter is bound.
 */
public class BindDortanoGluFragment extends BindDeviceFragment2 {

    /**
     * The field is volatile so that the double-checked lock below never hands another thread a
     * half-built instance. Nulling the field forces a new instance on the next call.
     */
    public static volatile BindDortanoGluFragment bindDortanoGluFragment;

    public static BindDortanoGluFragment getBindDortanoGluFragmentInstance() {
        if (bindDortanoGluFragment == null) {
            synchronized (BindDortanoGluFragment.class) {
                if (bindDortanoGluFragment == null) {
                    bindDortanoGluFragment = new BindDortanoGluFragment();
                }
            }
        }
        return bindDortanoGluFragment;
    }
}
