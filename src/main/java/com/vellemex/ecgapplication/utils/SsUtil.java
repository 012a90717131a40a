/*
 * Keeps a process-wide cache of profile records, each parsed from the JSON in its stored data
 * field, and tracks which profile is currently selected. The store is read under the profile-list
 * key. The getters fill an empty cache through updateAllUser. updateAllUser rebuilds the list,
 * swaps the selection when its ssid has vanished or its name differs from the stored copy, and
 * announces changes on RxBus as "ssprofile_select" and "ssprofile_db_update". Instance methods
 * other than distory lock the singleton, and distory empties both fields so the next read reloads.
 */
package com.vellemex.ecgapplication.utils;

import android.text.TextUtils;

import com.vellemex.ecgapplication.bean.http3.SsProfileBean;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.ui.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户选择工具类
 */
public class SsUtil {

    /**
     * Stays null until getCurrentUser picks one or setCurrentUser assigns one; distory resets it
     * to null.
     */
    private SsProfileBean currentUser = null;
    /**
     * The same list instance is returned by getAllUser and posted on RxBus, so holders see
     * updateAllUser clear and refill it in place.
     */
    private List<SsProfileBean> allUser = new ArrayList<>();

    /**
     * The holder class is loaded on the first call, so INSTANCE is built lazily and only once,
     * without explicit locking.
     */
    public static SsUtil getInstance() {
        return UserManagerHandler.INSTANCE;
    }

    private static class UserManagerHandler {
        private static SsUtil INSTANCE = new SsUtil();
    }

    /**
     * 获取当前选择的profile
     */
    public synchronized SsProfileBean getCurrentUser() {
        // With no selection, loads the cache and takes its first entry; an empty store leaves the
        // result null, and this path posts no select event.
        if (currentUser == null) {
            //获取所有profile
            getAllUser();
            if (allUser.size() > 0) {
                currentUser = allUser.get(0);
            }
        }
        return currentUser;
    }

    /**
     * 手动设置当前用户 用户选择
     */
    public synchronized void setCurrentUser(Object user) {
        // Only the stored-record and bean types are accepted; anything else is ignored without an
        // event. A stored record with empty data converts to null and clears the selection.
        if (user instanceof SSProfile) {
            currentUser = changeSSProfileToBean((SSProfile) user);
            //用户切换事件
            RxBus.getInstance().post("ssprofile_select", currentUser);
        } else if (user instanceof SsProfileBean) {
            currentUser = (SsProfileBean) user;
            //用户切换事件
            RxBus.getInstance().post("ssprofile_select", currentUser);
        }
    }

    /**
     * 更新缓存数据  以及 RxBUs 通知更新ui
     */
    public synchronized void updateAllUser() {
        // Cleared before the query, so the list is empty while it is refilled.
        allUser.clear();
        List<SSProfile> list = DataManager.getInstance().queryAll("/api/v2/user/get_ss_profile_list");
        for (SSProfile ssProfile : list) {
            SsProfileBean bean = changeSSProfileToBean(ssProfile);
            if (bean != null)
                allUser.add(bean);
            // Runs for every record, including ones that failed to convert; null beans are ignored
            // inside.
            synDbToCurrentUser(bean);
        }
        // Example: the selection has ssid "b" and the rebuilt list holds "a" and "c", so the
        // selection becomes "a" and is announced; an empty list keeps the old selection.
        if (currentUser != null && allUser.size() != 0) {
            if (!getAllUserSSids(allUser).contains(currentUser.getSsid())) {
                currentUser = allUser.get(0);
                //用户切换事件
                RxBus.getInstance().post("ssprofile_select", currentUser);
            }
        }
        //用户列表数据更新
        RxBus.getInstance().post("ssprofile_db_update", allUser);
    }

    /**
     * 获取所有user
     */
    public synchronized List<SsProfileBean> getAllUser() {
        // An empty store keeps the cache empty, so every call queries again and posts another
        // update event.
        if (allUser.size() == 0) {
            updateAllUser();
        }
        return allUser;
    }

    /**
     * 从缓存数据中获取有心象id的profiles
     */
    public synchronized List<SsProfileBean> getAllUserOfDeepids() {
        // Same lazy fill as getAllUser before filtering.
        if (allUser.size() == 0) {
            updateAllUser();
        }
        List<SsProfileBean> allDeepidUsers = new ArrayList<>();
        // Keeps only profiles whose ssinfo carries a non-empty deep id, in cache order.
        for (SsProfileBean user : allUser) {
            if (user.getSsinfo() != null) {
                if (!TextUtils.isEmpty(user.getSsinfo().getHeartprintdeepid())) {
                    allDeepidUsers.add(user);
                }
            }
        }
        return allDeepidUsers;
    }

    /**
     * 将心象id 取出
     */
    public synchronized List<String> getAllDeepids() {
        // Ids follow cache order and duplicates are kept.
        List<SsProfileBean> allDeepidUsers = getAllUserOfDeepids();
        List<String> allDeepids = new ArrayList<>();
        for (SsProfileBean user : allDeepidUsers) {
            SsinfoEntity info = user.getSsinfo();
            if (info != null) {
                if (!TextUtils.isEmpty(info.getHeartprintdeepid())) {
                    allDeepids.add(info.getHeartprintdeepid());
                }
            }
        }
        return allDeepids;
    }

    /**
     * 数据库中同一ssid的名称与当前用户不同时 以数据库数据为准并通知切换
     */
    private void synDbToCurrentUser(SsProfileBean bean) {
        // Replaces the selection only for the same non-empty ssid when both names differ. Example:
        // the selection has ssid "x" and name "A", and the stored bean has "x" and "B", so the
        // stored bean becomes current and is announced; changes to other fields alone are not
        // picked up.
        if (currentUser != null && bean != null) {
            if (!TextUtils.isEmpty(currentUser.getSsid()) && !TextUtils.isEmpty(bean.getSsid())) {
                if (TextUtils.equals(currentUser.getSsid(), bean.getSsid())) {
                    if (currentUser.getSsinfo() != null && bean.getSsinfo() != null) {
                        if (!TextUtils.equals(currentUser.getSsinfo().getSsname(), bean.getSsinfo().getSsname())) {
                            currentUser = bean;
                            //用户切换事件
                            RxBus.getInstance().post("ssprofile_select", currentUser);
                        }
                    }
                }
            }
        }
    }

    /**
     * Not synchronized and posts no events; the next getter reloads from the store.
     */
    public void distory() {
        currentUser = null;
        allUser.clear();
    }

    /**
     * data 转 name
     */
    public static String getUserName(Object user) {
        // A stored record or a bean is accepted; any other type, a missing ssinfo or an empty name
        // all yield "".
        SsProfileBean bean = null;
        if (user instanceof SSProfile) {
            bean = changeSSProfileToBean((SSProfile) user);
        } else if (user instanceof SsProfileBean) {
            bean = (SsProfileBean) user;
        }
        if (bean != null && bean.getSsinfo() != null) {
            return TextUtils.isEmpty(bean.getSsinfo().getSsname()) ? "" : bean.getSsinfo().getSsname();
        } else {
            return "";
        }
    }

    /**
     * List<data> 转 List<name>
     */
    public static List<String> getAllUserNames(List users) {
        // Returns null for a null or empty input, whereas getAllUserSSids returns an empty list;
        // elements of unknown type become "".
        List<String> names = new ArrayList<>();
        if (users != null && users.size() != 0) {
            for (int i = 0; i < users.size(); i++) {
                names.add(getUserName(users.get(i)));
            }
            return names;
        } else {
            return null;
        }
    }

    /**
     * List<data> 转 List<ssid>
     */
    public static List<String> getAllUserSSids(List<SsProfileBean> users) {
        // Removes duplicates and keeps first-seen order, for example "a","b","a" gives "a","b"; a
        // null ssid can appear once.
        List<String> ssids = new ArrayList<>();
        if (users != null && users.size() != 0) {
            for (int i = 0; i < users.size(); i++) {
                SsProfileBean bean = users.get(i);
                if (!ssids.contains(bean.getSsid())) {
                    ssids.add(bean.getSsid());
                }
            }
            return ssids;
        } else {
            return ssids;
        }
    }

    /**
     * SSProfile 转 SsProfileBean data
     * data 数据统一使用api里的Json
     */
    private static SsProfileBean changeSSProfileToBean(SSProfile profile) {
        // Returns null when the record is null or its data is empty; otherwise Gson parses the
        // stored JSON.
        if (profile != null && !TextUtils.isEmpty(profile.getData())) {
            return GsonUtil.buildGsonI().fromJson(profile.getData(), SsProfileBean.class);
        }
        return null;
    }
}
