/*
 * Turns a login server reply into saved credentials, the next screen and two repeating background
 * jobs. doSwitchHandle (account and password), doSwitchHandleAuth (oauth) and mainLoginHandle each
 * parse the JSON into a LoginResponse, read its result code through getUrlcode, and branch on it.
 * On code 0 the account is written to the shared SPUtils store, goMainOrBasic picks the next
 * screen, and checkToken and MsgSync start their Timers. Other codes show a message and usually
 * route to LoginActivity through gotoLoginAct, which also stops the login sync service. Both
 * timers live in static fields, so starting one replaces the previous one, and only stopCheckToken
 * or stopMsgSync ends them.
 */
package com.vellemex.ecgapplication.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vellemex.ecgapplication.HttpService.DownloadSyncService.DownloadSyncService;
import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.HttpService.Utils.DoctorServiceUtil;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.HttpService.manager.BaseHttpCallback;
import com.vellemex.ecgapplication.HttpService.manager.HttpServiceManagerImplV2;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.app.URLCODE;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.bean.http3.responese.LoginResponse;
import com.vellemex.ecgapplication.bean.status.BasicType;
import com.vellemex.ecgapplication.data.greendb3.Doctor;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.imp.MsgWorkImp;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.ui.activity.MainActivity;
import com.vellemex.ecgapplication.ui.activity.StartActivity;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.activity.login.LoginActivity;
import com.vellemex.ecgapplication.ui.activity.login.OAuthBindAcountActivity;
import com.vellemex.ecgapplication.ui.activity.login.RegisterActivity;
import com.vellemex.ecgapplication.ui.rx.RxBus;
import com.vellemex.ecgapplication.utils.act_manager.ActivityUtils;
import com.telrerex.ecg.kmqlibrary.KMQClient;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginUtil {
   private static final String TAG = LoginUtil.class.getSimpleName();

    /**
     * 保存验证登陆信息
     */
    public static void saveAuth_Account(Activity activity,String oauthType,String oauthUid,String oauthData, LoginResponse.Login login){
        SPUtils sp = ECGApplication.getSpUtils();
        // The password-login keys are blanked so only the oauth credentials stay stored;
        // saveRentara_Account does the mirror image for the oauth keys.
        sp.putString("mobile", "");
        sp.putString("pasword_edit", "");
        sp.putString("oauth_type", oauthType);
        sp.putString("oauth_uid", oauthUid);
        sp.putString("oauth_data", oauthData);
        // Credentials are written before goMainOrBasic navigates, so the next screen already finds
        // the user id and token in the store.
        saveAccount(activity, login, sp);
        goMainOrBasic(activity);
    }

    /**
     * 保存账号密码登陆信息
     */
    public static void saveRentara_Account(Activity activity,String account,String password, LoginResponse.Login login) {
        SPUtils sp = ECGApplication.getSpUtils();
        sp.putString("oauth_type", "");
        sp.putString("oauth_uid", "");
        sp.putString("oauth_data", "");
        // account and password must be non-null because trim is called on them; surrounding
        // whitespace is dropped before storing.
        sp.putString("mobile", account.trim());
        sp.putString("pasword_edit", password.trim());
        saveAccount(activity, login, sp);
        goMainOrBasic(activity);
    }

    /**
     * Writes the keys shared by both login paths: user id, token, MQ server and topic, and SP_EXIT
     * cleared to false. It also marks the current app version as having had a login, and stores
     * under "pasword" a value KMQClient derives from the token, not the typed password.
     */
    private static void saveAccount(Activity activity,LoginResponse.Login login, SPUtils sp) {
        sp.putString("userid", login.getUserid());
        sp.putString("token", login.getToken());
        sp.putString("mqtt_server_addr", login.getMqserver());
        sp.putString("mqtt_login_username", login.getMqtopic());
        sp.putBoolean("SP_EXIT", false);
        int versionCode =  AppUtils.getVersionCode(activity);    //版本号
        // The key carries the version code, e.g. version 12 writes
        // "current_version_first_login12", so after an upgrade the new key is unset again.
        sp.putBoolean("current_version_first_login"+versionCode, false);
        sp.putString("pasword", KMQClient.getInstance().KMqNonce(login.getToken()));
    }

    /**
     * Returns true until saveAccount has run once under the current version code, because a
     * missing key defaults to true.
     */
    public static Boolean getVersionFirstLogin(Activity activity){
        SPUtils sp = ECGApplication.getSpUtils();
        int versionCode =  AppUtils.getVersionCode(activity);    //版本号
        boolean isFirstLogin = sp.getBoolean("current_version_first_login"+versionCode, true);
        return isFirstLogin;
    }

    /**
     * 如果本地数据库没有ss档案,跳转基础资料页面初始化一个
     */
    private static void goMainOrBasic(Activity activity){
        // An empty local ss profile list means no profile exists yet. In that case every activity
        // except the caller's class is finished, BasicInfoActivity opens in BasicType.Init mode,
        // and the caller finishes itself. Otherwise MainActivity is started unless the caller
        // already is one.
        List<SsProfileBean> ssInfoBeanList =  DataManager.getInstance().queryAll("/api/v2/user/get_ss_profile_list");
        if(ssInfoBeanList.size()==0){
            //跳到基础资料维护页面
            ActivityUtils.finishOtherActivities(activity.getClass());
            Intent intent = new Intent(activity, BasicInfoActivity.class);
            intent.putExtra("BASICINFO_TYPE",BasicType.Init);
            activity.startActivity(intent);
            activity.finish();
        }else {
            //判断一下是否已经在主页面
            if (!(activity instanceof MainActivity)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            }
            // Runs after startActivity, so the caller is closed here too when it is not a
            // MainActivity.
            ActivityUtils.finishOtherActivities(MainActivity.class);
        }
    }

    @Nullable
    public static int getUrlcode(LoginResponse response, BaseCompatActivity activity){
        // A null response shows a toast and maps to -1, which is why -1 shares a branch with
        // server error codes in the switches below.
        if (response == null) {
            activity.showToastMsg(activity.getString(R.string.string_http_data_null));
            return -1;
        }
        return response.getResultcode();
    }

    /**
     * Only checks and logs, returning nothing. If the GPS provider is off, a dialog says so. If it
     * is on but fine-location permission is missing, another dialog appears. Otherwise the last
     * known GPS fix is logged, and nothing is logged when there is no fix yet.
     */
    public static void getLocationInfo(Activity activity){
        Context appContext = activity.getApplicationContext();
        LocationManager locationManager;
        String contextService = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) appContext.getSystemService(contextService);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps_enabled){
            DialogUtils.Gps(appContext,ResUtils.getString(appContext,R.string.string_phone_gps_loction_off));
        }else {
            int phone_status = ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (phone_status == PackageManager.PERMISSION_GRANTED) {
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    Log.i(TAG, "location:"+location.getLatitude()+"--"+location.getLongitude());
                }
            } else {
                DialogUtils.Gps(appContext,ResUtils.getString(appContext,R.string.string_gps_permissions));
            }
        }

    }


    /**
     * 普通的登陆的统一后的处理方式
     */
    public static void doSwitchHandle(String locin_result, BaseCompatActivity activity,String account,String password) {
        // A null or empty reply is treated as failure and goes straight to the login screen
        // without parsing.
        if (TextUtils.isEmpty(locin_result)) {
            gotoLoginAct(activity);
            return;
        }
        LogUtils.i(TAG, "login---------->" + locin_result);
        // JSON that parses to null reaches getUrlcode and becomes code -1.
        LoginResponse response = GsonUtil.buildGsonI().fromJson(locin_result, LoginResponse.class);
        int login_code = getUrlcode(response, activity);
        LogUtils.i(TAG, "login-----urlcode----->" + login_code);
        switch (login_code) {
            case 0: {//登录成功
                // Saving also navigates, so the timers below start after the next screen has been
                // requested.
                saveRentara_Account(activity,account,password,response.getData());
                checkToken();
                MsgSync();
                break;
            }
            // These codes are handled by caller type; any other activity type does nothing. On
            // LoginActivity a message is shown and gotoLoginAct only stops the sync service,
            // because the screen already is LoginActivity. RegisterActivity goes to login
            // silently.
            case -1:
            case -12000:
            case -12003:
            case -12002: {
                if(activity==null)return;
                if (activity instanceof LoginActivity) {
                    activity.showToastMsg(URLCODE.msgOfCode(login_code));
                    gotoLoginAct(activity);
                } else if (activity instanceof RegisterActivity) {
                    gotoLoginAct(activity);
                } else if (activity instanceof StartActivity) {
                    activity.showToastMsg(URLCODE.msgOfCode(login_code));
                    // Example at StartActivity: code -1 after an earlier successful login in this
                    // version gives getVersionFirstLogin false, so the app goes on with stored
                    // data through goMainOrBasic. A first run in this version has it true and goes
                    // to login.
                    if(login_code == -1 && !LoginUtil.getVersionFirstLogin(activity)){
                        goMainOrBasic(activity);
                    } else {
                        gotoLoginAct(activity);
                    }
                } else if (activity instanceof MainActivity) {
                    // MainActivity ignores -1 and stays put; only server codes send it back to
                    // login.
                    if(login_code==-1)return;
                    activity.showToastMsg(URLCODE.msgOfCode(login_code));
                    gotoLoginAct(activity);
                }
                break;
            }
            // Any other code shows its message from URLCODE and returns to the login screen.
            default: {
                activity.showToastMsg(URLCODE.msgOfCode(login_code));
                gotoLoginAct(activity);
                break;
            }

        }

    }

    /**
     * Shared by checkToken and stopCheckToken; null means no token job is running.
     */
    private static Timer tokenTimer;
    private static TimerTask updateToken_TimerTask;
    /**
     * Carries no fields of its own; it only gives the request-12 callback a concrete response
     * type.
     */
    class Response extends HttpBaseResponse {
    }

    /**
     * Cancels any earlier task and timer first, so repeated logins never run two token jobs. Each
     * run sends request type 12 with default parameters, whose callbacks only log, and posts
     * "update_report_page" with the current user on RxBus. Runs on the Timer's own background
     * thread.
     */
    private static void checkToken() {
        if (tokenTimer != null) {
            updateToken_TimerTask.cancel();
            updateToken_TimerTask = null;
        }
        if (tokenTimer != null) {
            tokenTimer.cancel();
            tokenTimer = null;
        }
        // A cancelled Timer cannot accept new tasks, so a fresh one is created every time.
        tokenTimer = new Timer();
        updateToken_TimerTask = new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "checkToken--------run");
                HttpServiceManagerImplV2.getInstance().baseRequst(12, ServiceRequestUtil.getDefaultParam(), new BaseHttpCallback<Response>() {
                    @Override
                    public void httpSuccess(Response data) {
                        Log.i(TAG, "checkToken---httpSuccess-------" + data.getResultmsg());
                    }

                    @Override
                    public void httpFail(String msg, Response data) {
                        Log.i(TAG, "checkToken---httpFail-------" + data.getResultmsg());
                    }
                });
                RxBus.getInstance().post("update_report_page", SsUtil.getInstance().getCurrentUser());
            }
        };

        // First run after 60 * 1000 = 60000 ms, then every 60000 ms.
        tokenTimer.schedule(updateToken_TimerTask, 60 * 1000, 1 * 60 * 1000);
    }

    /**
     * The next checkToken call builds a new Timer, since the cancelled one cannot be reused.
     */
    public static void stopCheckToken() {

        if (tokenTimer != null) {
            updateToken_TimerTask.cancel();
            updateToken_TimerTask = null;
        }
        if (tokenTimer != null) {
            tokenTimer.cancel();
            tokenTimer = null;
        }
    }


    ///---------------------------------------------MsgSync------------------------------
    private static Timer msgSyncTimer;
    /**
     * Shared by MsgSync and stopMsgSync; null means no message job is running.
     */
    private static TimerTask msgSyncTimerTask;

    /**
     * Each run walks the locally stored doctors. For every doctor it queues a download of the
     * diagnosis dialog list for the current ss id and that doctor, kicks DownloadSyncService, and
     * loads messages through MsgWorkImp. An empty doctor list makes the run do nothing.
     */
    private static void MsgSync() {
        if (msgSyncTimerTask != null) {
            msgSyncTimerTask.cancel();
            msgSyncTimerTask = null;
        }
        if (msgSyncTimer != null) {
            msgSyncTimer.cancel();
            msgSyncTimer = null;
        }

        msgSyncTimer = new Timer();
        msgSyncTimerTask = new TimerTask() {
            @Override
            public void run() {
                List<Doctor> doctorList = DataManager.getInstance().queryAll("/api/v2/user/get_doctor_list");
                for (int i = 0; i < doctorList.size(); i++) {
                    Doctor init = doctorList.get(i);
                    String doctorid = init.getDoctorid();
                    SsProfileBean currentUser = SsUtil.getInstance().getCurrentUser();
                    // return ends only this run, not the timer, so with no current user nothing is
                    // queued and the next tick tries again.
                    if(currentUser == null)return;
                    String userId = currentUser.getSsid();
                    DoctorServiceUtil.addDownloadDataForUrl("/api/v2/user/get_diagnosis_dialog_list", userId, doctorid);
                    DownloadSyncService.instance().needDownloadSyc();
                    MsgWorkImp.getInstance().doLoadMsg(doctorid,userId);
                }

            }
        };

        // First run after 500 ms, then every 60000 ms.
        msgSyncTimer.schedule(msgSyncTimerTask, 500, 60 * 1000);
    }


    /**
     * Same teardown as the start of MsgSync; after it the job stays off until MsgSync runs again.
     */
    public static void stopMsgSync() {
        if (msgSyncTimerTask != null) {
            msgSyncTimerTask.cancel();
            msgSyncTimerTask = null;
        }
        if (msgSyncTimer != null) {
            msgSyncTimer.cancel();
            msgSyncTimer = null;
        }
    }


   /**
    * Same flow as doSwitchHandle, but on code 0 it saves the oauth identity instead of account and
    * password. It adds a bind-phone branch and an OAuthBindAcountActivity case to the error group.
    */
   public static void doSwitchHandleAuth(final String locin_result, BaseCompatActivity activity,String oauthType,String oauthUid,String oauthData) {
       if (TextUtils.isEmpty(locin_result)) {
           gotoLoginAct(activity);
           return;
       }
        LogUtils.i(TAG, "login---------->" + locin_result);
        LoginResponse response = GsonUtil.buildGsonI().fromJson(locin_result, LoginResponse.class);
        int login_code = getUrlcode(response, activity);
        switch (login_code) {
            case 0: {//登录成功
                saveAuth_Account(activity,oauthType,oauthUid,oauthData,response.getData());
                checkToken();
                MsgSync();
                break;
            }
            // Code -14001 stops the login sync service and opens the bind screen with the three
            // oauth values so binding can finish the login.
            case -14001:{//第三方登陆没有绑定手机号
                LoginSyncService.instance().stopLoginSyncService();
                gotoBindPhone(activity,oauthType,oauthUid,oauthData);
                break;
            }
            case -12003:
            case -12002:
            case -12000:
            case -1:{
                if(activity==null)return;
                if (activity instanceof LoginActivity) {
                    activity.showToastMsg(URLCODE.msgOfCode(login_code));
                    gotoLoginAct(activity);
                } else if (activity instanceof RegisterActivity) {
                    gotoLoginAct(activity);
                } else if (activity instanceof StartActivity) {
                    activity.showToastMsg(URLCODE.msgOfCode(login_code));
                    if(login_code == -1 && !LoginUtil.getVersionFirstLogin(activity)){
                        goMainOrBasic(activity);
                    } else {
                        gotoLoginAct(activity);
                    }
                } else if(activity instanceof OAuthBindAcountActivity){
                    gotoLoginAct(activity);
                } else if (activity instanceof MainActivity) {
                    if(login_code==-1)return;
                    activity.showToastMsg(URLCODE.msgOfCode(login_code));
                    gotoLoginAct(activity);
                }
                break;
            }
            case -14000:
            case -14002:
            // -14000, -14002 and any unlisted code also stop the sync service before going to
            // login; gotoLoginAct stops it again.
            default: {
                activity.showToastMsg(URLCODE.msgOfCode(login_code));
                LoginSyncService.instance().stopLoginSyncService();
                gotoLoginAct(activity);
                break;
            }

        }


    }


    /**
     * Unlike the other handlers it never saves credentials or starts timers. It only reacts to
     * -12000, -12002 or -12003 while on MainActivity, showing the message and returning to login.
     * Code 0, -1 and the rest leave the screen as it is.
     */
    public static void mainLoginHandle(String locin_result, BaseCompatActivity activity) {
        if (TextUtils.isEmpty(locin_result)) {
            gotoLoginAct(activity);
            return;
        }
        LogUtils.i(TAG, "login----------44444444444>" + locin_result);
        LoginResponse response = GsonUtil.buildGsonI().fromJson(locin_result, LoginResponse.class);
        int login_code = getUrlcode(response, activity);

        switch (login_code) {
            case -12003:
            case -12002:
            case -12000:
            {
                if(activity==null)return;
                if (activity instanceof MainActivity) {
                    activity.showToastMsg(URLCODE.msgOfCode(login_code));
                    gotoLoginAct(activity);
                }
                break;
            }

            default: {
                break;
            }

        }
    }

    /**
     * True only when a login has already succeeded under this app version and at least one ss
     * profile is stored locally, e.g. after an upgrade it stays false until the next successful
     * login.
     */
    public static boolean isFastLoginMode(BaseCompatActivity activity) {
        boolean isFirstLogin =  getVersionFirstLogin(activity);
        List<SsProfileBean> ssInfoBeanList = DataManager.getInstance().queryAll("/api/v2/user/get_ss_profile_list");
        boolean haveSs = ssInfoBeanList.size() > 0;
        return !isFirstLogin && haveSs;
    }

    public static void doFastLoginMode(BaseCompatActivity activity) {
        // Waits 1000 ms on the activity's UI handler, then opens MainActivity and finishes the
        // caller.
        activity.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }, 1000);

    }

    /**
     * The sync service is stopped on every call. Navigation happens only for a non-null caller
     * that is not already LoginActivity, and that caller is finished so back does not return to
     * it.
     */
    public static void gotoLoginAct(BaseCompatActivity activity) {
        LoginSyncService.instance().stopLoginSyncService();
        if(activity!=null){
            if (!(activity instanceof LoginActivity)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }

    }
    /**
     * The extras use the keys bind_oauthuid, bind_oauthtype and bind_oauthdata. The caller is not
     * finished, so it stays in the back stack. Nothing happens when the caller already is the bind
     * screen.
     */
    public static void gotoBindPhone(BaseCompatActivity activity,String oauthType,String oauthUid,String oauthData){
        Log.i(TAG, "gotoBindPhone===start-----1111");
        if(activity !=null){
            if (!(activity instanceof OAuthBindAcountActivity)) {
                Intent intent = new Intent(activity, OAuthBindAcountActivity.class);
                intent.putExtra("bind_oauthuid",oauthUid);
                intent.putExtra("bind_oauthtype",oauthType);
                intent.putExtra("bind_oauthdata",oauthData);
                activity.startActivity(intent);
            }

        }

    }




}
