/*
 * Asks the server whether a newer AI model package exists for the given SDK and package versions,
 * downloads it when one is offered, and records it in the local database once its MD5 matches. The
 * response's version block is kept in the data field. The HTTP callback sets it, upgradePB reads
 * the version and download address from it, and downloadComeplete later reads the expected MD5 and
 * descriptive fields from it when UpgradeUtils calls this listener.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.rentara.ble.protocol.IBLEViewModel;
import com.rentara.ble.viewmodel.BLEViewModel;
import com.vellemex.ecgapplication.HttpService.manager.BaseHttpCallback;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManagerImpl;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.EcgPBFileInfoBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.CheckAIPBVersionRequestBean;
import com.vellemex.ecgapplication.bean.http3.responese.CheckAIPBVersionResponse;
import com.vellemex.ecgapplication.data.greendb3.EcgPBFileInfo;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.ICheckAIPBVersion;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SPUtils;
import com.vellemex.ecgapplication.utils.UpgradeUtils;

import java.io.File;

import utils.UpgradeConfig;

/**
 * The class is its own download listener, so one instance carries the state from request through
 * download to verification.
 */
public class CheckAIPBVersionImp implements ICheckAIPBVersion, UpgradeUtils.UpdateListener {
    private final String TAG = "CheckAIPBVersionImpTAG";
    private MainActivity mContext;
    private SPUtils spUtils;
    private UpgradeUtils upgradeUtils;
    /**
     * Holds the version block from the last response with result code 0; upgradePB and
     * downloadComeplete read it, so it describes whichever response arrived most recently.
     */
    private CheckAIPBVersionResponse.Version data;
    static ICheckAIPBVersion iCheckAIPBVersion;

    /**
     * Creates the instance lazily under a class lock with a second null check, so concurrent first
     * calls build one object. Callers get the object returned by ProxyUtils.getProxy, typed as the
     * interface.
     */
    public static ICheckAIPBVersion getInstance(){
        if(iCheckAIPBVersion == null){
            synchronized (CheckAIPBVersionImp.class){
                if(iCheckAIPBVersion == null){
                    iCheckAIPBVersion = (ICheckAIPBVersion) ProxyUtils.getProxy(new CheckAIPBVersionImp(), true);
                }
            }
        }
        return iCheckAIPBVersion;
    }

    @Override
    public void initMainActivity(MainActivity context) {
        // Only showToast reads this activity, so it must be set before any toast is shown.
        this.mContext = context;
    }
    /*
     *  查询AI模型文件版本是否需要更新
     * */
    @Override
    public void check_aipb_version(int AISDKVersion, int AIPBVersion) {
        IBLEViewModel mBleHelperViewModel = BLEViewModel.getInstance(ECGApplication.getECGApplicationContext());
        // When no BLE view model is available the whole check is skipped and no request is sent.
        if(mBleHelperViewModel != null){
            mBleHelperViewModel.addBLEDeviceSupport(0);

            CheckAIPBVersionRequestBean requestBean = new CheckAIPBVersionRequestBean();
            requestBean.setAisdkver(AISDKVersion);
            requestBean.setAipbver(AIPBVersion);

            String requstBody = GsonUtil.buildGsonI().toJson(requestBean);

            HttpServiceManagerImpl.getInstance().baseRequst(11,  requstBody, new BaseHttpCallback<CheckAIPBVersionResponse>() {
                @Override
                public void httpSuccess(CheckAIPBVersionResponse response) {
                    if(response == null) return;
                    int code = response.getResultcode();

                    switch (code){
                        // Only result code 0 goes on; a null response or any other code ends the
                        // check silently, and an empty new version string means there is nothing
                        // to download.
                        case 0:
                            data = response.getData();
                            String newpbver = data.getNewpbver();
                            if (TextUtils.isEmpty(newpbver)) return;
                            upgradePB();
                            break;
                    }
                }

                @Override
                public void httpFail(String errorResponse, CheckAIPBVersionResponse response) {
                }
            });
        }
    }

    protected void showToast(@Nullable String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    //进行升级
    private void upgradePB() {
        String newpbver = data.getNewpbver();
        // For a new version of "5" this yields AIPBFILT_DIR_PATH + "ai_neuronetwork_ver_5.tar", so
        // each model version gets its own file name.
        String filePathName = UpgradeConfig.AIPBFILT_DIR_PATH + "ai_neuronetwork_ver_" + newpbver + ".tar";
        String pb_download_url = data.getUpgradepath();
        // Passing this registers the callbacks below, and the rest of the upgrade continues in
        // downloadComeplete.
        UpgradeUtils.getInstance().downLoadFile(pb_download_url,filePathName,this);
    }

    @Override
    public void downloadProgress(int progress) {
        Log.i(TAG, "updateAIPBProgress=======" + progress);
    }

    @Override
    public void downloadComeplete(String DownloadUrl) {
        // The callback argument is used as the local path of the downloaded file.
        File aipb_file_download =new File(DownloadUrl);
        String aipb_md5_count = null;
        try {
            aipb_md5_count = utils.UpgradeUtils.getFileMD5(aipb_file_download);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed hash leaves the value null, which the emptiness check below treats as a
            // mismatch, so the file is deleted.
            aipb_md5_count = null;
        }
        //如果md5通过,进行存表
        String file_server_md5 = data.getMD5();
        // The comparison with the MD5 from the server response is exact and case-sensitive.
        if (!TextUtils.isEmpty(aipb_md5_count) && aipb_md5_count.equals(file_server_md5)) {
            Log.i(TAG, "downloadComeplete=======" + DownloadUrl);
            Log.i(TAG, "downloadComeplete=======" + data.getNewpbver());
            Log.i(TAG, "downloadComeplete=======" + data.getNewpbverdesc());
            Log.i(TAG, "downloadComeplete=======" + data.getUpgradecont());
            Log.i(TAG, "downloadComeplete=======" + data.getUpgradepath());

            EcgPBFileInfoBean ecgPBFileInfoBean = new EcgPBFileInfoBean();
            ecgPBFileInfoBean.setVersion(data.getNewpbver());
            ecgPBFileInfoBean.setForceupgrade(data.isForceupgrade());
            ecgPBFileInfoBean.setVerdesc(data.getNewpbverdesc());
            ecgPBFileInfoBean.setUpgradecont(data.getUpgradecont());
            ecgPBFileInfoBean.setUpgradeurl(data.getUpgradepath());
            ecgPBFileInfoBean.setUpgradetime(System.currentTimeMillis());
            // Upgradeurl keeps the server download address, while upgradepath keeps the local file
            // path.
            ecgPBFileInfoBean.setUpgradepath(DownloadUrl);
            ecgPBFileInfoBean.setFileMD5(aipb_md5_count);

            String gsonString = GsonUtil.buildGsonI().toJson(ecgPBFileInfoBean);

            // The database row stores the version alongside the whole bean serialized as JSON.
            EcgPBFileInfo ecgPBFileInfo = new EcgPBFileInfo();
            ecgPBFileInfo.setVersion(data.getNewpbver());
            ecgPBFileInfo.setData(gsonString);

            DataManager.getInstance().addOne("/api/v2/add_ecg_pbfile_info", ecgPBFileInfo, false, false);
        }else{
            // On any mismatch the downloaded file is removed and nothing is recorded.
            utils.UpgradeUtils.clearTemp(DownloadUrl);
        }
    }

    @Override
    public void downloadError() {
        // Failures are only logged, data stays set and no retry starts here.
        Log.i(TAG, "downloadError=======");
    }

    @Override
    public boolean isHasNewVersion() {
        // Always reports no new version, whatever was downloaded.
        return false;
    }
}
