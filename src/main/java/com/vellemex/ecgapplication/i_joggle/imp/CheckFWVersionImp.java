/*
 * Checks the connected ECG device's firmware against the server and keeps the firmware image as
 * ecg_upgrade_<version>.bin in the upgrade directory. It announces over RxBus, under
 * "check_upgrade", whether a verified image is ready. Progress is persisted per user as a
 * FwUpgradeBean in SharedPreferences, and each step reads it with getFwUpdateBean, changes it and
 * writes it back with setFwUpdateBean. doUpgrade fills md5value and the static UpgradeConfig file
 * name, which isMd5Matched and downloadComeplete rely on, so a finished download is checked
 * against the most recent server response.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.HttpService.manager.BaseHttpCallback;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManagerImpl;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.FwUpgradeBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.CheckFWVersionRequestBean;
import com.vellemex.ecgapplication.bean.http3.responese.CheckFWVersionResponse;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.ICheckFWVersion;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SPUtils;
import com.vellemex.ecgapplication.utils.UpgradeUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import utils.UpgradeConfig;

public class CheckFWVersionImp implements ICheckFWVersion, UpgradeUtils.UpdateListener{
    private final String TAG = "CheckFWVersionImpTAG";
    /**
     * getInstance sets this application context on its first call; the preference helpers and
     * showToast use it.
     */
    private static Context mContext;
    static ICheckFWVersion iCheckFWVersion;
    /**
     * doUpgrade sets these from the latest successful response, and isMd5Matched reads md5value
     * from them; an empty md5value means no file can pass the check.
     */
    String currentVersion;
    String newstVersion;
    String newstVersionContent;
    String newstVersionUrl;
    String md5value;

    /**
     * The context is filled before the instance is created, so it is ready before any interface
     * method runs. The instance is created once under a class lock and handed out through
     * ProxyUtils.getProxy.
     */
    public static ICheckFWVersion getInstance(){
        if(mContext == null) {
            mContext = ECGApplication.getECGApplicationContext();
        }
        if(iCheckFWVersion == null){
            synchronized (CheckFWVersionImp.class){
                if(iCheckFWVersion == null){
                    iCheckFWVersion = (ICheckFWVersion) ProxyUtils.getProxy(new CheckFWVersionImp(), true);
                }
            }
        }
        return iCheckFWVersion;
    }

    @Override
    public void checkfw_version(BleDeviceBean deviceBean) {
        // Copies the five device fields into the BLE library bean and delegates to the other
        // overload; a null bean does nothing.
        if (deviceBean != null) {
            com.telrerex.blelibrary.bean.BleDeviceBean bleDeviceBean = new com.telrerex.blelibrary.bean.BleDeviceBean();
            bleDeviceBean.setDevHdver(deviceBean.getDevHdver());
            bleDeviceBean.setDevtype(deviceBean.getDevtype());
            bleDeviceBean.setDevmanuid(deviceBean.getDevmanuid());
            bleDeviceBean.setDevmode(deviceBean.getDevmode());
            bleDeviceBean.setDevfwver(deviceBean.getDevfwver());
            checkfw_version(bleDeviceBean);
        }
    }

    @Override
    public void checkfw_version(com.telrerex.blelibrary.bean.BleDeviceBean deviceBean) {
        // Stamps the check time into the persisted bean before the request goes out, so it is
        // stored even if the request later fails.
        FwUpgradeBean fwUpgradeBean = getFwUpdateBean(mContext);
        fwUpgradeBean.setFwIsUpgrade(System.currentTimeMillis());
        setFwUpdateBean(mContext, fwUpgradeBean);
        CheckFWVersionRequestBean requestBean = new CheckFWVersionRequestBean();

        Log.i(TAG, "deviceVersion:" + deviceBean.getDevfwver());

        //这里服务器版本和设备版本号不能为空，如果没给就设定默认值
        Log.i(TAG, "Devtype:" + deviceBean.getDevtype());
        Log.i(TAG, "Devmode:" + deviceBean.getDevmode());
        Log.i(TAG, "Devmanuid:" + deviceBean.getDevmanuid());
        // Fixed fallback values replace empty device fields in the request only. doUpgrade still
        // receives the raw firmware version, so an empty one makes it do nothing.
        requestBean.setDevtype(TextUtils.isEmpty(deviceBean.getDevtype()) ? "30000" : deviceBean.getDevtype());
        requestBean.setDevmode(TextUtils.isEmpty(deviceBean.getDevmode()) ? "Z3518A" : deviceBean.getDevmode());
        requestBean.setDevfwver(TextUtils.isEmpty(deviceBean.getDevfwver()) ? "210" : deviceBean.getDevfwver());
        requestBean.setDevmanuid(TextUtils.isEmpty(deviceBean.getDevmanuid()) ? "00001" : deviceBean.getDevmanuid());
        requestBean.setDevhdver(TextUtils.isEmpty(deviceBean.getDevHdver()) ? "20000" : deviceBean.getDevHdver());

        String requstBody = GsonUtil.buildGsonI().toJson(requestBean);
        HttpServiceManagerImpl.getInstance().baseRequst(5, requstBody, new BaseHttpCallback<CheckFWVersionResponse>() {

            @Override
            public void httpSuccess(CheckFWVersionResponse response) {
                if (response == null) return;
                int myTokenState = response.getResultcode();
                String serviceTokenState = myTokenState + "";
                // For every non-null response, the result code is passed as text to the
                // token-error check before any branching.
                ServiceRequestUtil.checkCodeWhenTokenError(serviceTokenState);

                switch (myTokenState) {
                    // Only code 0 leads to doUpgrade; other codes end the check with no RxBus
                    // post.
                    case 0:
                        doUpgrade(response, deviceBean.getDevfwver());
                        break;
                }
            }

            @Override
            public void httpFail(String errorResponse, CheckFWVersionResponse response) {
            }
        });
    }

    @Override
    public boolean isHasNewVersion() {
        FwUpgradeBean fwUpgradeBean = getFwUpdateBean(mContext);
        //sdcard文件夹下是否存在正确的升级包
        boolean isUpgrade = fwUpgradeBean.isUpgrade();
        // This is true only when both the directory path and the file name are empty; otherwise
        // the file on disk is looked up.
        boolean isUpgradeFile = TextUtils.isEmpty(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME);
        boolean isExists = false;
        if (!isUpgradeFile) {
            String sdcardPath = UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME;
            String serverVersion = fwUpgradeBean.getServerVersion();
            // getFwUpdateBean turns an empty server version into "210", so this branch is always
            // taken and the path comes from the stored version; "215", for example, gives
            // ecg_upgrade_215.bin.
            if (!TextUtils.isEmpty(serverVersion)) {
                sdcardPath = UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + "ecg_upgrade_" + serverVersion + ".bin";
            }
            File file = new File(sdcardPath);
            isExists = file.exists();
        }
        // A new version counts only when the bean is flagged and the file is present; the MD5 is
        // not checked again here.
        return isUpgrade && isExists;
    }

    @Override
    public void setFwUpdateBean(Context applicationContext, FwUpgradeBean fwUpdateBean) {
        // The key is "upgrade_fwinfo" plus the SPUID, so each SPUID has its own stored state, and
        // a write replaces the whole bean.
        SPUtils spUtils = new SPUtils("upgrade_sharedpreference", applicationContext);
        String spuid = ECGApplication.getSPUID();
        String json = GsonUtil.buildGsonI().toJson(fwUpdateBean);
        spUtils.putString("upgrade_fwinfo" + spuid, json);
    }

    @Override
    public FwUpgradeBean getFwUpdateBean(Context applicationContext) {
        SPUtils spUtils = new SPUtils("upgrade_sharedpreference", applicationContext);
        String spuid = ECGApplication.getSPUID();
        String json = spUtils.getString("upgrade_fwinfo" + spuid);
        FwUpgradeBean authResponse = null;
        // A missing value or a null parse result yields a fresh bean, so this never returns null.
        if (!TextUtils.isEmpty(json)) {
            authResponse = GsonUtil.buildGsonI().fromJson(json, FwUpgradeBean.class);
        }
        if (authResponse == null) {
            authResponse = new FwUpgradeBean();
        }
        if (authResponse != null) {
            // Empty versions default to "210", the same value the request sends for an empty
            // device firmware version.
            if (TextUtils.isEmpty(authResponse.getServerVersion())) {
                authResponse.setServerVersion("210");
            }
            if (TextUtils.isEmpty(authResponse.getDeviceVersion())) {
                authResponse.setDeviceVersion("210");
            }
        }
        return authResponse;
    }

    @Override
    public void downloadProgress(int progress) {
        Log.i(TAG, "download progress==" + progress);
    }

    @Override
    public void downloadComeplete(String DownloadUrl) {
        Log.i(TAG, "download onComeplete==");
        boolean isUpgradeFile = TextUtils.isEmpty(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME);
        if (!isUpgradeFile) {
            File realUpgradeFile = new File(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME);
            // Checks the file named by the static UpgradeConfig name that doUpgrade set; if the
            // file is absent nothing happens and no event is posted.
            if (realUpgradeFile.exists()) {
                boolean exists = realUpgradeFile.exists();
                Log.i(TAG, "file.exists()" + exists);
                // A mismatch against md5value deletes the file and returns, so listeners never get
                // true for a bad download.
                if (!isMd5Matched(realUpgradeFile.getPath())) {
                    utils.UpgradeUtils.clearTemp(realUpgradeFile.getPath());
                    return;
                }

                FwUpgradeBean fwUpgradeBean = getFwUpdateBean(mContext);
                fwUpgradeBean.setUpgrade(true);
                // The patch path comes from the downloader's argument, not from the file checked
                // above.
                fwUpgradeBean.setPatch_path(DownloadUrl);
                setFwUpdateBean(mContext, fwUpgradeBean);

                // This follows the false that doUpgrade posted when it started this download.
                RxBus.getInstance().post("check_upgrade", true);
            }
        }
    }

    protected void showToast(@Nullable String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void downloadError() {
        // Failures are only logged; the stored bean stays as doUpgrade saved it and no further
        // event is posted.
        Log.i(TAG, "download onError==");
    }

    /*
     * 获取检查固件更新
     * */
    private void doUpgrade(CheckFWVersionResponse response, String deviceVersion) {
        // With an empty device version nothing is stored and no event is posted.
        if (!TextUtils.isEmpty(deviceVersion)) {
            Log.i(TAG, "deviceVersion:" + deviceVersion);
        currentVersion = deviceVersion;
        FwUpgradeBean fwUpgradeBean = getFwUpdateBean(mContext);
        fwUpgradeBean.setDeviceVersion(currentVersion);
            CheckFWVersionResponse.Version data = response.getData();
            // These values are kept on the instance because isMd5Matched and downloadComeplete
            // read them after the download finishes.
            newstVersion = data.getNewfwver();
            newstVersionContent = getUpgradecont(data);
            newstVersionUrl = data.getUpgradepath();
            md5value = data.getMd5value();

        fwUpgradeBean.setServerVersion(newstVersion);
        fwUpgradeBean.setServerVersionUrl(newstVersionUrl);
        fwUpgradeBean.setNewVersionContent(newstVersionContent);


        Log.i(TAG, "newstVersion:" + newstVersion);
        Log.i(TAG, "newstVersionContent:" + newstVersionContent);
        Log.i(TAG, "newstVersionUrl:" + newstVersionUrl);
        Log.i(TAG, "md5value:" + md5value);

        boolean isUpgrade = false;
        // The directory check rejects a version whose file name would land outside the upgrade
        // directory, such as one holding a path separator. That case falls into the else branch
        // and clears the directory.
        if (!TextUtils.isEmpty(newstVersion)
                && isInUpgradeDir(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + "ecg_upgrade_" + newstVersion + ".bin")) {
                // Sets the shared static file name that isHasNewVersion and downloadComeplete
                // read; for version "215" the path becomes UPGRADE_SDCARD_DIR_PATH +
                // "ecg_upgrade_215.bin".
                UpgradeConfig.UPGRADE_SDCARD_FILE_NAME = "ecg_upgrade_" + newstVersion + ".bin";
                String filePath = UpgradeConfig.UPGRADE_SDCARD_DIR_PATH + UpgradeConfig.UPGRADE_SDCARD_FILE_NAME;
                // A file already present with the right MD5 is reused without downloading, and the
                // event reports true.
                if (utils.UpgradeUtils.isFileExist(filePath) && isMd5Matched(filePath)) {
                    isUpgrade = true;
                    fwUpgradeBean.setUpgrade(true);
                    fwUpgradeBean.setPatch_path(filePath);
                } else {
                    // A missing or mismatched file clears the directory before the download
                    // starts. isUpgrade stays false here, and downloadComeplete later posts true.
                    utils.UpgradeUtils.clearTemp(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH);
                    UpgradeUtils.getInstance().downLoadFile(newstVersionUrl, filePath, this);
                }
            } else {
                fwUpgradeBean.setUpgrade(false);
                utils.UpgradeUtils.clearTemp(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH);
            }
            // The bean is saved in every branch, after the device and server versions were set
            // above.
            Context applicationContext = mContext.getApplicationContext();
            setFwUpdateBean(applicationContext, fwUpgradeBean);

        RxBus.getInstance().post("check_upgrade", isUpgrade);
        }
    }

    private boolean isMd5Matched(String filePath) {
        // An empty expected MD5 fails every file, hashing errors also count as a mismatch, and
        // letter case is ignored.
        if (TextUtils.isEmpty(md5value)) return false;
        try {
            String fileMd5 = utils.UpgradeUtils.getFileMD5(new File(filePath));
            return md5value.equalsIgnoreCase(fileMd5);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isInUpgradeDir(String filePath) {
        try {
            // Both sides are canonicalized, so "..", "." and symbolic links are resolved. The file
            // must sit directly in the directory, so one in a subdirectory fails, and any I/O
            // error returns false.
            String base = new File(UpgradeConfig.UPGRADE_SDCARD_DIR_PATH).getCanonicalPath();
            String parent = new File(filePath).getCanonicalFile().getParent();
            return base.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }

    private String getUpgradecont(CheckFWVersionResponse.Version mVersion) {
        String content = "";
        List<CheckFWVersionResponse.Content> upgradecontlangdesc = mVersion.getUpgradecontlangdesc();
        if(upgradecontlangdesc != null){
            // Every entry tagged "zh" overwrites content, so the last one wins, even when its text
            // is empty.
            for (CheckFWVersionResponse.Content content1 : upgradecontlangdesc) {
                String lang = content1.getLang();
                String upgradecont = content1.getUpgradecont();
                if (!TextUtils.isEmpty(lang)) {
                    if (TextUtils.equals(lang, "zh")) {
                        content = upgradecont;
                    }
                }
            }
        }

        // Without usable Chinese text the top-level upgradecont is returned; for example, entries
        // en:"Fix" and zh:"" give the top-level text.
        if(!TextUtils.isEmpty(content)){
            return content;
        }
        return mVersion.getUpgradecont();
    }

}
