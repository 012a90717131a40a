/*
 * Maintains the locally stored user-info record, whose data field is UserInfoBean JSON.
 * updateUserInfo finds or creates that record. It copies name, birth, gender and city from a
 * profile's JSON into it, takes phone and mail from getUserPhone and getUserMail, and writes it
 * through DataManager under the update key only when something changed. setUserPhoto follows the
 * same parse-modify-save path for the photo. The three getters choose contact values from shared
 * preferences, and non-empty values in the stored record override them.
 */
package com.vellemex.ecgapplication.utils;

import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.UserInfoBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserInfoUtils {

    /**
     * Saves only when a new record was filled or a field changed, so saving is skipped when nothing
     * differs.
     */
    public static void updateUserInfo(UserInfo userInfo, SSProfile vo) {
        // AtomicBooleans serve as mutable out-parameters that the private helpers set.
        final AtomicBoolean isUpdate = new AtomicBoolean(false);
        AtomicBoolean isInsert = new AtomicBoolean(false);
        // Returns the passed record, else the first stored one, else a new empty record flagged as
        // an insert.
        UserInfo userTemp = initUserInfo(userInfo, isInsert);
        Log.i("updateUserInfo===", "userTemp===" + userTemp.getData());
        // Mutates userTemp in place and sets isUpdate when any field changed.
        isUpdateUserInfo(userTemp, vo, isUpdate);

        // A new record is saved only if it gained data. A null vo, or a profile without ssinfo,
        // leaves that data empty, so nothing is written. An existing record with no changed field
        // is not saved.
        if ((isInsert.get() && !TextUtils.isEmpty(userTemp.getData())) || isUpdate.get()) {
            DataManager.getInstance().updateOne("/api/v2/user/update_user_info", userTemp, true, true);
        }
    }

    private static UserInfo initUserInfo(UserInfo userInfo, AtomicBoolean isInsert) {
        if (userInfo == null) {
            // Falls back to the first record the store returns for the get-user-info key.
            List<UserInfo> all_user_info = DataManager.getInstance().queryAll("/api/v2/user/get_user_info");
            if ((all_user_info != null) && all_user_info.size() > 0) {
                userInfo = all_user_info.get(0);
            }
        }
        if (userInfo == null) {
            // Only sets the flag; the returned previous value is not used.
            isInsert.getAndSet(true);
            userInfo = new UserInfo();
        }

        return userInfo;
    }

    private static void isUpdateUserInfo(UserInfo user, SSProfile vo, AtomicBoolean isUpdate) {
        if (vo != null) {
            UserInfoBean userInfoBean = null;
            UserInfoBean.UserinfoEntity userinfoEntity = null;
            //获取user的json值 然后转为相应的对象
            if (!TextUtils.isEmpty(user.getData())) {
                userInfoBean = GsonUtil.buildGsonI().fromJson(user.getData(), UserInfoBean.class);
            }
            if (userInfoBean != null) {
                userinfoEntity = userInfoBean.getUserinfo();
            } else {
                userInfoBean = new UserInfoBean();
            }
            if (userinfoEntity == null) {
                userinfoEntity = new UserInfoBean.UserinfoEntity();
            }
            SsinfoEntity ssInfo = null;
            //让用户的Json数据填充对象
            if (!TextUtils.isEmpty(vo.getData())) {
                // Returns before touching the record when the profile JSON has no ssinfo.
                ssInfo = GsonUtil.buildGsonI().fromJson(vo.getData(), SsProfileBean.class).getSsinfo();
            }
            if (ssInfo == null) {
                return;
            } else {
                // Phone and mail come from helpers that query the stored record themselves.
                String userPhone = UserInfoUtils.getUserPhone();
                if (isNeedUpdate(userinfoEntity.getPhone(), userPhone)) {
                    isUpdate.getAndSet(true);
                    userinfoEntity.setPhone(userPhone);
                }

                // The profile name is written both to username and to nickname.
                if (isNeedUpdate(userinfoEntity.getUsername(), ssInfo.getSsname())) {
                    isUpdate.getAndSet(true);
                    userinfoEntity.setUsername(ssInfo.getSsname());
                }

                if (isNeedUpdate(userinfoEntity.getNickname(), ssInfo.getSsname())) {
                    isUpdate.getAndSet(true);
                    userinfoEntity.setNickname(ssInfo.getSsname());
                }

                if (isNeedUpdate(userinfoEntity.getBirth(), ssInfo.getBirth())) {
                    isUpdate.getAndSet(true);
                    userinfoEntity.setBirth(ssInfo.getBirth());
                }

                if (isNeedUpdate(userinfoEntity.getGender(), ssInfo.getGender())) {
                    isUpdate.getAndSet(true);
                    userinfoEntity.setGender(ssInfo.getGender());
                }

                if (isNeedUpdate(userinfoEntity.getCity(), ssInfo.getCity())) {
                    isUpdate.getAndSet(true);
                    userinfoEntity.setCity(ssInfo.getCity());
                }

                // getUserMail runs again for the setter, which queries the store a second time.
                if (isNeedUpdate(userinfoEntity.getMail(), UserInfoUtils.getUserMail())) {
                    isUpdate.getAndSet(true);
                    userinfoEntity.setMail(UserInfoUtils.getUserMail());
                }
            }
            // Reached only with ssinfo present, so the data is re-serialized even when no field
            // changed; the caller then decides whether to save.
            userInfoBean.setUserinfo(userinfoEntity);
            userInfoBean.setUserid(ECGApplication.getSPUID());
            user.setData(GsonUtil.buildGsonI().toJson(userInfoBean));
            user.setUserid(ECGApplication.getSPUID());

        }
    }

    /**
     * True only when the new value is non-empty and differs, so an empty value never clears an old
     * one. For example, ("", "x") and ("x", "y") give true, while ("x", "") and ("x", "x") give
     * false.
     */
    private static boolean isNeedUpdate(String value1, String value2) {
        if (TextUtils.isEmpty(value1)) {
            if (!TextUtils.isEmpty(value2)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(value2) && !value1.equals(value2)) {
                return true;
            }
        }

        return false;
    }

    public static void setUserPhoto(UserInfo userInfo, String photo) {
        // Unlike updateUserInfo, no new record is created; with nothing stored, the call does
        // nothing.
        if (userInfo == null) {
            List<UserInfo> all_user_info = DataManager.getInstance().queryAll("/api/v2/user/get_user_info");
            if ((all_user_info != null) && all_user_info.size() > 0) {
                userInfo = all_user_info.get(0);
            }
        }

        if (userInfo != null) {
            UserInfoBean userInfoBean = null;
            UserInfoBean.UserinfoEntity userinfoEntity = null;
            //获取user的json值 然后转为相应的对象
            userInfoBean = GsonUtil.buildGsonI().fromJson(userInfo.getData(), UserInfoBean.class);

            // Gson returns null for null or empty JSON, which leads to a fresh bean.
            if (userInfoBean != null) {
                userinfoEntity = userInfoBean.getUserinfo();
            } else {
                userInfoBean = new UserInfoBean();
            }
            if (userinfoEntity == null) {
                userinfoEntity = new UserInfoBean.UserinfoEntity();
            }

            // Saves only when the photo differs; TextUtils.equals treats two nulls as equal, and a
            // null photo over an existing one is written.
            if (!TextUtils.equals(userinfoEntity.getPhoto(), photo)) {
                userinfoEntity.setPhoto(photo);
                userInfoBean.setUserinfo(userinfoEntity);
                userInfoBean.setUserid(ECGApplication.getSPUID());
                userInfo.setData(GsonUtil.buildGsonI().toJson(userInfoBean));
                userInfo.setUserid(ECGApplication.getSPUID());

                DataManager.getInstance().updateOne("/api/v2/user/update_user_info", userInfo, true, true);
            }
        }
    }

    public static String getUserPhone() {
        String phone = "";
        String local_loginType = ECGApplication.getSpUtils().getString("oauth_type");
        String loginUid = ECGApplication.getSpUtils().getString("oauth_uid");
        UserInfo serverUserInfo = (UserInfo) DataManager.getInstance().queryOne("/api/v2/user/get_user_info", ECGApplication.getSPUID());
        String local_phone = ECGApplication.getSpUtils().getString("mobile");
        String oauthPhone = ECGApplication.getSpUtils().getString("bind_mobile" + loginUid);

        // An empty login type means a normal login; otherwise the phone is read from the
        // "bind_mobile" key suffixed with the login uid.
        if (TextUtils.isEmpty(local_loginType)) {
            //正常登录
            if (RegexUtils.isMobileExact(local_phone)) {
                phone = local_phone;
            }
        } else {
            //三方登录
            if (RegexUtils.isMobileExact(oauthPhone)) {
                phone = oauthPhone;
            }
        }

        // A non-empty phone in the stored record replaces whatever the preferences gave.
        if (serverUserInfo != null) {
            if (!TextUtils.isEmpty(serverUserInfo.getData())) {
                UserInfoBean userInfoBean = null;
                UserInfoBean.UserinfoEntity userinfoEntity = null;
                //获取user的json值 然后转为相应的对象
                userInfoBean = GsonUtil.buildGsonI().fromJson(serverUserInfo.getData(), UserInfoBean.class);
                if (userInfoBean != null && userInfoBean.getUserinfo() != null) {
                    userinfoEntity = userInfoBean.getUserinfo();
                    if (userinfoEntity != null && !TextUtils.isEmpty(userinfoEntity.getPhone())) {
                        phone = userinfoEntity.getPhone();
                    }
                }
            }
        }
        return phone;
    }

    public static String getUserMail() {
        String mail = "";
        UserInfo serverUserInfo = (UserInfo) DataManager.getInstance().queryOne("/api/v2/user/get_user_info", ECGApplication.getSPUID());
        String localPhone = ECGApplication.getSpUtils().getString("mobile");
        // The "mobile" preference counts as the mail only when it matches the email pattern.
        if (RegexUtils.isEmail(localPhone)) {
            mail = localPhone;
        }
        if (serverUserInfo != null && !TextUtils.isEmpty(serverUserInfo.getData())) {
            UserInfoBean userInfoBean = null;
            UserInfoBean.UserinfoEntity userinfoEntity = null;
            //获取user的json值 然后转为相应的对象
            userInfoBean = GsonUtil.buildGsonI().fromJson(serverUserInfo.getData(), UserInfoBean.class);
            if (userInfoBean != null && userInfoBean.getUserinfo() != null) {
                userinfoEntity = userInfoBean.getUserinfo();
                // A non-empty stored mail replaces the preference value.
                if (userinfoEntity != null && !TextUtils.isEmpty(userinfoEntity.getMail())) {
                    mail = userinfoEntity.getMail();
                }
            }
        }
        return mail;
    }

    public static String getBindAccount() {
        String account = "";
        UserInfo serverUserInfo = (UserInfo) DataManager.getInstance().queryOne("/api/v2/user/get_user_info", ECGApplication.getSPUID());
        String localPhone = ECGApplication.getSpUtils().getString("mobile");
        // Example: no valid phone in preferences, and the stored record has an empty phone but a
        // mail, so the mail is returned; any phone found wins over the mail.
        if (RegexUtils.isMobileExact(localPhone)) {
            account = localPhone;
        }

        if (serverUserInfo != null && !TextUtils.isEmpty(serverUserInfo.getData())) {
            UserInfoBean userInfoBean = null;
            UserInfoBean.UserinfoEntity userinfoEntity = null;
            //获取user的json值 然后转为相应的对象
            userInfoBean = GsonUtil.buildGsonI().fromJson(serverUserInfo.getData(), UserInfoBean.class);
            if (userInfoBean != null && userInfoBean.getUserinfo() != null) {
                userinfoEntity = userInfoBean.getUserinfo();
                if (!TextUtils.isEmpty(userinfoEntity.getPhone())) {
                    account = userinfoEntity.getPhone();
                }
                if (TextUtils.isEmpty(account) && (!TextUtils.isEmpty(userinfoEntity.getMail()))) {
                    account = userinfoEntity.getMail();
                }
            }
        }

        return account;
    }
}
