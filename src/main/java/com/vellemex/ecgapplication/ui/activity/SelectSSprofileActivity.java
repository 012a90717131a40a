/*
 * Loads every test profile on a worker of the shared pool, then hands the list to the main thread
 * as message 100, where the rows and a parallel list of "is current user" flags are rebuilt and
 * the adapter is refreshed. The OK button reads the adapter's selected row, makes that profile the
 * current user and closes the screen. The add button opens the basic-info form in add mode and
 * closes this screen. Any change to the profile table triggers the same background reload.
 */
package com.vellemex.ecgapplication.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;
import com.vellemex.ecgapplication.data.imp.greendao.DataBaseChangeMsg;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.adapter.SelectSSprofileAdapter;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the current test person. Extras: "is_show_add" shows the add entry, "check_mode_bol" (from
 * the ECG check) also hands the choice back through "goto_select_ssprofile".
 */
public class SelectSSprofileActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Sent from the loading worker and handled in onUIHandleMessage, so the list is only touched
     * on the main thread.
     */
    private static final int MSG_LIST_CHANGE = 100;

    private RecyclerView personInfo;
    private SelectSSprofileAdapter adapter;
    /**
     * Handed to the adapter in initView; afterwards only cleared and refilled in place, never
     * reassigned (final).
     */
    private final List<SsProfileBean> ssProfiles = new ArrayList<>();
    /**
     * Index by index parallel to ssProfiles: true only where that profile's ssid equals the
     * current user's ssid.
     */
    private final List<Boolean> flags = new ArrayList<>();
    private boolean isShowAdd;
    private boolean isCheckMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_record;
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        // Both flags default to false when the extra is absent.
        isShowAdd = getIntent().getBooleanExtra("is_show_add", false);
        isCheckMode = getIntent().getBooleanExtra("check_mode_bol", false);
    }

    @Override
    protected void initView() {
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.select_profile, R.color.white);
        personInfo = findViewById(R.id.personInfo);
        Button btnNext = findViewById(R.id.btnNext);
        btnNext.setText(R.string.string_ok);
        btnNext.setOnClickListener(this);
        View add = findViewById(R.id.addNewtestPerson);
        // GONE rather than INVISIBLE, so a hidden add entry takes no space.
        add.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);
        add.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SelectSSprofileAdapter(ssProfiles, null, mContext);
        adapter.setType("7000");
        adapter.setFlags(flags);
        personInfo.setLayoutManager(manager);
        personInfo.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadProfiles();
    }

    private void loadProfiles() {
        mCachedService.execute(new Runnable() {
            @Override
            public void run() {
                // Copied into a new list so the message carries its own list, separate from
                // whatever getAllUser returns.
                List<SsProfileBean> all = new ArrayList<>(SsUtil.getInstance().getAllUser());
                getUIHandler().send(MSG_LIST_CHANGE, all);
            }
        });
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        if (msg.what == MSG_LIST_CHANGE) {
            // Cleared and refilled rather than replaced, so the list object given to the adapter
            // stays the one in use.
            ssProfiles.clear();
            ssProfiles.addAll((List<SsProfileBean>) msg.obj);
            SsProfileBean current = SsUtil.getInstance().getCurrentUser();
            flags.clear();
            for (SsProfileBean bean : ssProfiles) {
                // Example: current ssid "A" and profiles with ssids "A", "B" and null give true,
                // false, false; with no current user every flag is false.
                flags.add(current != null && bean.getSsid() != null && bean.getSsid().equals(current.getSsid()));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // A position outside 0 to size-1, for example -1, changes nothing, but the screen
                // still closes.
                int position = adapter.getSelectPosition();
                if (position >= 0 && position < ssProfiles.size()) {
                    SsProfileBean bean = ssProfiles.get(position);
                    SsUtil.getInstance().setCurrentUser(bean);
                    if (isCheckMode) {
                        // Only in check mode is the chosen bean also posted on the bus under
                        // "goto_select_ssprofile".
                        RxBus.getInstance().post("goto_select_ssprofile", bean);
                    }
                }
                finish();
                break;
            case R.id.addNewtestPerson:
                Intent intent = new Intent(mContext, BasicInfoActivity.class);
                intent.putExtra("BASICINFO_TYPE", BasicType.Add);
                intent.putExtra("check_mode_bol", isCheckMode);
                startActivity(intent);
                // This picker is closed, so leaving the form does not come back here.
                finish();
                break;
        }
    }

    @Override
    protected DaoType getDataChangeType() {
        return DaoType.EcgSsProfile;
    }

    @Override
    public void onDataBaseChanged(DataBaseChangeMsg msg) {
        // Only changes to the profile table reload; the same table is registered through
        // getDataChangeType.
        if (msg != null && msg.daoType == DaoType.EcgSsProfile) {
            loadProfiles();
        }
    }
}
