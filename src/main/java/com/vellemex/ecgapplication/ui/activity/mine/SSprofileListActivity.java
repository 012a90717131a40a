/*
 * Shows the list of test-person profiles in a RecyclerView, and routes adding, editing and
 * deleting them. A worker on mCachedService reads every user from SsUtil and posts the list to the
 * UI handler as MSG_LIST_CHANGE. The handler refills ssProfiles in place, and the adapter was
 * built over that same list. Item taps open BasicInfoActivity in modify mode with the profile's
 * ssid, and the add button opens it in add mode. EcgSsProfile database changes reload the list. A
 * MSG_DELETE message checks the profile's bound doctors before deleting the profile and its ECG
 * data.
 */
package com.vellemex.ecgapplication.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.DoctorBean;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.adapter.OnItemClickListener;
import com.vellemex.ecgapplication.ui.adapter.SSprofileManagerAdapter;
import com.vellemex.ecgapplication.ui.mvp.icontract.HealthRecordContract;
import com.vellemex.ecgapplication.ui.mvp.model.HealthRecordModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.HealthRecordPresenter;
import com.vellemex.ecgapplication.utils.DialogUtils;
import com.vellemex.ecgapplication.utils.DocPatientUtil;
import com.vellemex.ecgapplication.utils.NetWorkUtils;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.util.ArrayList;
import java.util.List;

public class SSprofileListActivity extends BaseCompatActivity<HealthRecordPresenter,HealthRecordModel> implements HealthRecordContract.View

{
    @BindView(R.id.personInfo)
    RecyclerView personInfo;
    /**
     * Private reload message. Its obj must be a List<SsProfileBean>, which replaces the list
     * shown.
     */
    private static final int MSG_LIST_CHANGE = 100;
    /**
     * Delete request. Its obj must be a boxed int that is a valid index into ssProfiles, or the
     * cast or the get in onUIHandleMessage throws.
     */
    public static final int MSG_DELETE = 200;

    @BindView(R.id.btnNext)
    Button btnNext;
    public static final String TYPE_MINE = "5000";
    public static final String TYPE_SCAN = "6000";
    public static final String TYPE_LOGIN = "7000";
    private SSprofileManagerAdapter ssManagerAdapter;
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled, on the UI
     * thread, and never reassigned.
     */
    private List<SsProfileBean> ssProfiles = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoading();

    }

    @Override
    public void setPresenter( ) {
        super.setPresenter();
        mPresenter.setVM(mModel,this);
        mPresenter.setBaseCompatCommon(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_health_record;
    }

    @Override
    protected void initView()
    {
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.string_manage_test_person, R.color.white);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The listener reads ssProfiles at click time, so the position maps onto the list as last
        // refilled.
        ssManagerAdapter = new SSprofileManagerAdapter(ssProfiles, new OnItemClickListener<SSprofileManagerAdapter.HealthHolder>() {
            @Override
            public void onItemClick(SSprofileManagerAdapter.HealthHolder holder, int position) {
                SsProfileBean bean = ssProfiles.get(position);
                Intent intent1 = new Intent(mContext, BasicInfoActivity.class);
                intent1.putExtra("BASICINFO_TYPE",BasicType.Mod);
                intent1.putExtra("PERSION_SSID",bean.getSsid());
                SSprofileListActivity.this.startActivity(intent1);
            }
        }, mContext);
        // TYPE_MINE tells the shared adapter which screen it is serving.
        ssManagerAdapter.setType(TYPE_MINE);
        personInfo.setLayoutManager(manager);
        personInfo.setAdapter(ssManagerAdapter);
    }

    @Override
    protected void initData() {
        // Loading runs off the UI thread. The result goes back through the handler because
        // ssProfiles and the adapter are touched only on the UI thread.
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                List<SsProfileBean> ssProfileBeans = SsUtil.getInstance().getAllUser();
                getUIHandler().send(MSG_LIST_CHANGE,ssProfileBeans);
            }
        });
    }


    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        switch (msg.what) {
            case MSG_DELETE:
                // Unboxing cast, which fails if the sender put anything but an Integer in obj.
                int position = (int) msg.obj;
                checkRelieveAndDelete(mContext,ssProfiles.get(position));
                break;
            case MSG_LIST_CHANGE:
                // Clear-then-addAll keeps the adapter's list reference valid while replacing its
                // contents.
                ssProfiles.clear();
                ssProfiles.addAll((List<SsProfileBean>)msg.obj);
                ssManagerAdapter.notifyDataSetChanged();
                break;
        }


    }

    @OnClick({R.id.addNewtestPerson})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addNewtestPerson:
                IKEventManager.getEvent().event("addHealthRecord");
                Intent intent1 = new Intent(mContext, BasicInfoActivity.class);
                intent1.putExtra("BASICINFO_TYPE",BasicType.Add);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected DaoType getDataChangeType() {
        // Selects EcgSsProfile as the database change type this screen works with.
        // onDataBaseChanged below reacts to that type only.
        return DaoType.EcgSsProfile;
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        // Null messages and changes of other DAO types are ignored.
        if (msg != null) {
            switch (msg.daoType) {
                case EcgSsProfile:
                    // Any profile change reloads the whole list from SsUtil instead of patching
                    // single rows.
                    initData();
                    break;
            }
        }
    }

    /**
     * Finds the stored SSProfile by the bean's ssid and deletes it, then queries all ECG data rows
     * for that ssid and deletes them as one list. A null bean or an empty ssid skips every
     * deletion, but SsUtil still refreshes its users.
     */
    private void deleteSSprofile(SsProfileBean bean){
        if(bean!=null)
        {
            String ssid = bean.getSsid();
            if (!TextUtils.isEmpty(ssid))
            {
                SSProfile aLl = (SSProfile) DataManager.getInstance().queryOne("/api/v2/user/get_ss_profile_list", bean.getSsid());
                DataManager.getInstance().deleteOne("/api/v2/user/delete_ss_profile", aLl, true, true);
                // A null result means there are no ECG rows to delete, so deleteList is skipped.
                List list = DataManager.getInstance().queryAll("/api/v2/user/get_ecg_data_list", ssid);
                if (list != null) {
                    DataManager.getInstance().deleteList("/api/v2/user/delete_ecg_data", list, true, false);
                }
            }
        }
        // Runs on every path, including when nothing was deleted.
        SsUtil.getInstance().updateAllUser();
    }
    /**
     * Has three outcomes. If any bound doctor passes checkWait, an info dialog is shown and
     * nothing is deleted. With no bound doctors the profile is deleted at once. Otherwise a
     * confirm dialog unbinds every doctor and then deletes. Example: two doctors, none waiting,
     * leads to the confirm dialog.
     */
    private void checkRelieveAndDelete(final Context mContext , final SsProfileBean ssProfileBean) {
        final List<DoctorBean> bindlist = DocPatientUtil.getDoctorBeanSBySSprofile(ssProfileBean);
        boolean isEmptyUse = true;
        // 是否存在正在申请的随访医生
        for (DoctorBean b : bindlist) {
            // One waiting doctor is enough to block the delete, so the loop stops at the first
            // match.
            if(DocPatientUtil.checkWait(b)){
                isEmptyUse = false;
                break;
            }
        }

        // 如果有解绑中的医生，提示用户稍后操作
        if (!isEmptyUse) {
            showMaterialDialog(mContext, getString(R.string.string_wait_server_notdelete_ssprofile));
            return;
        }

        // Reached only when no doctor is waiting, so every bound doctor here can be unbound.
        if (bindlist.size() > 0) {
            DialogUtils.createDialog(mContext, mContext.getString(R.string.string_relieve_request_server),
                    R.string.uvl_okay, R.string.fw_cancel, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Requires an active connection that is either 3G or Wi-Fi. Any other
                            // case shows the no-network toast and deletes nothing.
                            if (NetWorkUtils.isNetConnected(mContext)
                                    && (NetWorkUtils.is3gConnected(mContext) || NetWorkUtils.isWifiConnected(mContext))) {
                                // Each doctor is unbound before the profile goes, and
                                // deleteSSprofile follows the loop directly.
                                for (DoctorBean bean : bindlist) {
                                    DocPatientUtil.doBangding(bean);
                                }
                                deleteSSprofile(ssProfileBean);
                            } else {
                                Toast.makeText(mContext, getString(R.string.string_no_net), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, null, true);
        } else {
            deleteSSprofile(ssProfileBean);
        }
    }
    /**
     * Content-only dialog with no buttons. The user closes it by touching outside.
     */
    private void showMaterialDialog(Context context, String content) {
        new MaterialDialog.Builder(context)
                .content(content)
                .canceledOnTouchOutside(true)
                .show();
    }
}
