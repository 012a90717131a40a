/*
 * Keeps per-request download state in a preference store named DATA_SP: the last server time for
 * refresh keys, a page counter for load-more keys, a first-use time per id, and first-download
 * flags. Callers build keys with getRefreshKey or getLoadmoreKey. Before a request, requestDataBy
 * patches the saved time or page into the stored JSON. After a response, changePageBy advances the
 * page, while compareTime and changeTimeByService pick and save the newer time. initSPUtils must
 * run before any other method, because the others use the store without a null check.
 */
package com.vellemex.ecgapplication.HttpService.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.vellemex.ecgapplication.data.greendb3.DownloadData;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownDataUtil {

    /**
     * Set once by initSPUtils and then read by every other method in this class.
     */
    private static SPUtils downDataSpUtils;

    public static void initSPUtils(Context aContext) {
        // The unlocked check skips locking once the store exists; the check inside the lock stops
        // two threads that both saw null from each creating a store.
        if (downDataSpUtils != null) {
            return;
        }
        synchronized (DownDataUtil.class) {
            if (null == downDataSpUtils) {
                downDataSpUtils = new SPUtils("DATA_SP", aContext);
            }
        }
    }

    private static SPUtils getSpUtils() {
        return downDataSpUtils;
    }

    public static void initServiceUtil() {
        SPUtils curSPUtils = getSpUtils();
        // When the saved version is not 24, the whole store is cleared, dropping saved times, page
        // counters and first-download flags, and 24 is written back.
        int curVersion = 24;
        int rightVersion = curSPUtils.getInt(DataDownloadConstant.VERSION);
        if(curVersion != rightVersion) {
            curSPUtils.clear();
        }
        curSPUtils.putInt(DataDownloadConstant.VERSION, curVersion);
    }

    public static String getRefreshKey(String aUrl, String aSSId) {
        String curId = aSSId;

        // Example: ssid "s1", url "u" gives
        // "com.rentara.iiecg.download.refresh#s1#u#ADD_DOWNLOAD".
        String curDownloadId = DataDownloadConstant.REFRESH_HEAD + curId + DataDownloadConstant.SEPARATOR + aUrl + DataDownloadConstant.SEPARATOR + DataDownloadConstant.REFRESH_END;

        return curDownloadId;
    }

    public static String getLoadmoreKey(String aUrl, String aSSId) {
        String curId = aSSId;

        String curDownloadId = DataDownloadConstant.LOADMORE_HEAD + curId + DataDownloadConstant.SEPARATOR + aUrl + DataDownloadConstant.SEPARATOR + DataDownloadConstant.LOADMORE_END;

        return curDownloadId;
    }

    /**
     * Returns the time saved under the refresh key aKey, or an empty string when none is saved.
     */
    public static String initAddTime(String aKey, String aSSId) {
        SPUtils curSPUtils = getSpUtils();
        String curTime = curSPUtils.getString(aKey);
        if (TextUtils.isEmpty(curTime)) {
            curTime = "";
        }

        return curTime;
    }

    public static String initLoadTime(String aSSId) {

        SPUtils curSPUtils = getSpUtils();
        String curTime = curSPUtils.getString(DataDownloadConstant.FIRSTUSETIME_HEAD + aSSId);
        if(TextUtils.isEmpty(curTime)) {
            // The first call for this id records the current time and later calls reuse it, so the
            // value stays fixed until the store is cleared.
            curTime = DateUtil.currentDatetime();
            curSPUtils.putString(DataDownloadConstant.FIRSTUSETIME_HEAD + aSSId, curTime);
        }
        // Guards against DateUtil returning an empty or null time.
        if (TextUtils.isEmpty(curTime)) {
            curTime = "";
        }

        return curTime;
    }

    public static String requestDataBy(DownloadData item) {
        String curDownName = item.getDownloadId();
        String curData = item.getData();

        SPUtils curSPUtils = getSpUtils();
        // The kind of request is found from the end marker in the key. Refresh keys get their
        // saved time as begintime, replacing the value queued when the record was made; load-more
        // keys get the saved page number.
        if (curDownName.contains(DataDownloadConstant.REFRESH_END)) { //属于刷新状态
            String curLocalTime = curSPUtils.getString(curDownName);
            JSONObject curOldJSONObject = null;
            try {
                curOldJSONObject = new JSONObject(curData);
                if(!TextUtils.isEmpty(curLocalTime)){
                    // It is overwritten only when a time is saved, so a first refresh keeps the
                    // begintime that was queued.
                    curOldJSONObject.put("begintime", curLocalTime);
                }
                curData = curOldJSONObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(curDownName.contains(DataDownloadConstant.LOADMORE_END)) { //属于加载更多
            int curPage = curSPUtils.getInt(curDownName);
            // A negative stored value is sent as page 0; a stored 3 is sent as "3".
            int page = -1 < curPage ? curPage : 0;
            JSONObject curOldJSONObject = null;
            try {
                curOldJSONObject = new JSONObject(curData);
                curOldJSONObject.put("page", "" + page);
                curData = curOldJSONObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return curData;
    }

    public static void changePageBy(DownloadData item, Object aJsonArr) {
        SPUtils curSPUtils = getSpUtils();
        String curDownName = item.getDownloadId();
        if (null == aJsonArr) {
            return;
        }

        // A null or empty JSONArray result leaves the counter as it is, so the next load-more asks
        // for the same page again.
        if (aJsonArr instanceof JSONArray && ((JSONArray) aJsonArr).length() == 0) {
            return;
        }

        if (curDownName.contains(DataDownloadConstant.LOADMORE_END)) {//属于加载更多
            int curPage = curSPUtils.getInt(curDownName);
            int page = -1 < curPage ? curPage : 0;
            // A stored 2 becomes 3; a negative stored value becomes 0 and then 1.
            page++;
            curSPUtils.putInt(curDownName, page);
        }
    }

    /**
     * Only refresh keys have a saved time; any other key gives an empty string.
     */
    public static String getRefreshTime(String aDomainName) {
        SPUtils curSPUtils = getSpUtils();
        if(aDomainName.contains(DataDownloadConstant.REFRESH_END)) {
            String curTime = curSPUtils.getString(aDomainName);
            return curTime;
        }

        return "";
    }

    public static String getService(String aDomainName, JSONObject aJsonArr) {
        // Refresh keys take modifiedtime from the response. Load-more keys take it only while
        // their stored page is negative, and every other case gives an empty string.
        if(aDomainName.contains(DataDownloadConstant.REFRESH_END) && null != aJsonArr) {
            return aJsonArr.optString("modifiedtime");
        }
        if (aDomainName.contains(DataDownloadConstant.LOADMORE_END)) {
            SPUtils curSPUtils = getSpUtils();
            int curPage = curSPUtils.getInt(aDomainName);
            if(curPage < 0) {
                return aJsonArr.optString("modifiedtime");
            }
        }

        return "";
    }

    public static String compareTime(String aDomainName, JSONObject aJsonArr, String aLocalTime) {
        String srcTime = getService(aDomainName, aJsonArr);
        // An empty local time simply takes the server time. Otherwise, when DateUtil.compareTime
        // returns true the server time wins, and when it returns false the local time is kept.
        if(TextUtils.isEmpty(aLocalTime)) {
            return srcTime;
        }

        if(DateUtil.compareTime(aLocalTime, srcTime)) {
            return srcTime;
        } else {
            return aLocalTime;
        }
    }

    public static void changeTimeByService(String aDomainName, String aServiceTime) {

        SPUtils curSPUtils = getSpUtils();
        // Empty server times are skipped, so a response without a time never erases a saved one.
        if (!TextUtils.isEmpty(aServiceTime)) {

            curSPUtils.putString(aDomainName, aServiceTime);
        }
    }

    public static String getFirstDownKey(String aSSId, String aUrl) {

        // The parts are joined without separators, so "s1" and "u" give "s1uis_frist_down".
        String curKey = aSSId  + aUrl + DataDownloadConstant.IS_FIRST_DOWN;
        return curKey;
    }

    public static boolean getFirstDown(String aKey) {

        SPUtils curSPUtils = getSpUtils();
        // A key that has not been set yet reads as true, so it counts as a first download until
        // setNoFirstDown marks it.
        boolean curIsFirstDown = curSPUtils.getBoolean(aKey, true);
        return curIsFirstDown;
    }

    public static void setNoFirstDown(String aDomainName) {
        SPUtils curSPUtils = getSpUtils();
        // aDomainName must be the same key that getFirstDownKey built, or getFirstDown will not
        // see the change.
        curSPUtils.putBoolean(aDomainName, false);
    }
}
