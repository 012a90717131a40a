/*
 * Shows the firmware upgrade screen. Each time the screen resumes, it reads the server and device
 * firmware versions through UpgradeUtils and shows either a "no new version" layout or an "upgrade
 * ready" layout with the release notes. Confirming the upgrade passes the device address and name
 * this screen was started with on to UpgradeActivity.
 */
package com.vellemex.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vellemex.ecgapplication.bean.FwUpgradeBean;

import com.vellemex.fwupgradelibrary.R;

import pub.devrel.easypermissions.EasyPermissions;
import utils.UpgradeUtils;

public class UpgradeInfoActivity extends AppCompatActivity implements android.view.View.OnClickListener{

    private TextView versionNum;
    private TextView alreadyNewstVersion;
    private Button ok_upgrade;
    private ImageView title_back;
    private LinearLayout noNewVersionLayout,upgradeReadyLayout;
    private TextView upgradeContent;
    private String newVersionNum,currentVersion, newVersionContent;
    private boolean isNeed2Upgrade=false;
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_info);
        // initView must run after setContentView, because its findViewById calls look up views in
        // the inflated layout and would find nothing before it.
        initView();
        sharedPreferences=getSharedPreferences("upgrade_sharedpreference", Activity.MODE_PRIVATE);
    }

    /**
     * Keeps the view references that onResume fills in, and registers this activity as the click
     * listener for both the upgrade button and the back icon; onClick tells them apart by view id.
     */
    private void initView() {
        versionNum = (TextView) findViewById(R.id.version_num);
        //設置按鈕ok_upgrade的監聽器
        ok_upgrade = (Button) findViewById(R.id.ok_upgrade);
        ok_upgrade.setOnClickListener(this);

        //返回按鈕
        title_back = (ImageView) findViewById(R.id.back);
        title_back.setOnClickListener(this);

        //沒有新版本的佈局
        noNewVersionLayout=(LinearLayout)findViewById(R.id.noNewVersion_layout);

        //展示當前最新版本
        alreadyNewstVersion=(TextView)findViewById(R.id.alreadyNewNum);

        //準備升級佈局
        upgradeReadyLayout=(LinearLayout)findViewById(R.id.upgrade_ready_laytout);

        //更新內容
        upgradeContent=(TextView)findViewById(R.id.upgrade_content);
    }

    @Override
    protected void onResume() {
        // Reading the versions here rather than in onCreate refreshes the screen every time it
        // returns to the foreground, for example after coming back from UpgradeActivity.
        super.onResume();

        //獲取升級固件版本號與當前手環固件版本號
        FwUpgradeBean fwUpdateBean = UpgradeUtils.getFwUpdateBean(getApplicationContext());
        newVersionNum = fwUpdateBean.getServerVersion();
        currentVersion = fwUpdateBean.getDeviceVersion();
        isNeed2Upgrade = UpgradeUtils.isHasNewVersion(getApplicationContext());
        newVersionContent=fwUpdateBean.getNewVersionContent();
        // Only one of the two layouts stays visible: the ready layout with the server version and
        // notes when isHasNewVersion reports an upgrade, otherwise the up-to-date layout with the
        // device's current version.
        if(isNeed2Upgrade){
            versionNum.setText(getResources().getString(R.string.fw_found_newVersion) + UpgradeUtils.versionNum2Shown(newVersionNum));
            upgradeContent.setText(getResources().getString(R.string.fw_upgrade_content_title)+newVersionContent);
            noNewVersionLayout.setVisibility(View.GONE);
            upgradeReadyLayout.setVisibility(View.VISIBLE);
        }else{
            alreadyNewstVersion.setText(UpgradeUtils.versionNum2Shown(currentVersion));
            noNewVersionLayout.setVisibility(View.VISIBLE);
            upgradeReadyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 已獲得所需權限時進入升級頁面
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_upgrade) {
            // The upgrade page opens only when phone state, both location permissions and
            // Bluetooth are all already granted; otherwise the click does nothing here.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH)) {
                Intent intent = new Intent();
                // The caller's extras deviceMacAddress and deviceName are passed on under the
                // different keys devMac and devName; a missing extra is forwarded as null.
                intent.putExtra("devMac", getIntent().getStringExtra("deviceMacAddress"));
                intent.putExtra("devName", getIntent().getStringExtra("deviceName"));
                intent.setClass(UpgradeInfoActivity.this, UpgradeActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }
}
