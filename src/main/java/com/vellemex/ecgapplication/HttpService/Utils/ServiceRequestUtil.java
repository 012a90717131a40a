/*
 * Edits JSON request parameter strings and reads JSON responses. It can add the saved user id and
 * token, a timestamp or any key, and can pull resultcode or data from a reply. Each method parses
 * with org.json; on a parse error it prints the stack trace and returns the input unchanged, an
 * empty string or null instead of throwing. Token error codes are passed to the login sync
 * service.
 */
package com.vellemex.ecgapplication.HttpService.Utils;

import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.LoginSyncService.LoginSyncService;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.utils.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRequestUtil {

    /**
     * Returns an empty JSON object as text, a starting point for the add methods below.
     */
    public static String getDefaultParam(){
    return "{}";
    }
    /**
     * 给Json的Param中添加参数 userid 和 token
     * @param aParam Json数据
     * @return 添加参数后json字符串，解析失败时返回原参数
     */
    public static String addParamsForRequestData(String aParam) {
        try {
            JSONObject curParamObj = new JSONObject(aParam);

            // Both values come from the application's shared preferences and overwrite any userid
            // or token already in the parameters.
            String uid = ECGApplication.getSpUtils().getString("userid");
            String Token =ECGApplication.getSpUtils().getString("token");

            curParamObj.put("userid",uid);
            curParamObj.put("token", Token);

            String curParam = curParamObj.toString();
            return curParam;

        } catch (JSONException e) {
            e.printStackTrace();
            return aParam;
        }
    }

    public static String addAuthTokenForRequestData(String aParam) {
        try {
            JSONObject curParamObj = new JSONObject(aParam);

            String uid = ECGApplication.getSpUtils().getString("userid");
            String Token =ECGApplication.getSpUtils().getString("token");

            // Works like addParamsForRequestData, except that the user id goes under the key id
            // instead of userid.
            curParamObj.put("id",uid);
            curParamObj.put("token", Token);

            return curParamObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return aParam;
        }
    }

    /**
     * 从接口返回的数据中解析 resultcode
     * @param aHttpResponseData aHttpResponseData
     * @return result code，解析失败时为空字符串
     */
    public static String resultCodeByHttpResponseData(String aHttpResponseData) {
        String resultcode = "";
        try {
            JSONObject curObj = new JSONObject(aHttpResponseData);
            // optString gives an empty string when resultcode is absent, so a missing code and a
            // parse failure both return "".
            resultcode = curObj.optString("resultcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultcode;
    }

    public static String addTimestampToParam(String aParam) {
        try {
            JSONObject curObj = new JSONObject(aParam);
            String curJSONTimestamp = curObj.optString("timestamp");
            // An existing non-empty timestamp is kept, so calling this twice does not change the
            // value.
            if(TextUtils.isEmpty(curJSONTimestamp)) {
                String curTimestamp = "" + DateUtil.currentSubtleTime();
                curObj.put("timestamp", curTimestamp);
            }

            return curObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return aParam;
    }

    public static String jsonString(String aParam, String aKey, Object aValue) {
        try {
            JSONObject curObj = new JSONObject(aParam);
            // In org.json, putting a null value removes aKey instead of storing it.
            curObj.put(aKey, aValue);

            return curObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return aParam;
    }

    /**
     * 从接口返回的数据中解析 data 数据，当内部没有数据时，返回值为null
     * @param aHttpResponseData json串
     * @return data 的值
     */
    public static Object getHttpResponseData(String aHttpResponseData){
        Object curObj = null;
        try {
            JSONObject curResponseObj = new JSONObject(aHttpResponseData);
            // get throws when there is no data key, so a reply without data also returns null.
            curObj = curResponseObj.get("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return curObj;
    }


    /**
     * ResultCode error by token
     * @param aCode result code
     * @return is Normal
     */
    public static boolean checkCodeWhenTokenError(String aCode) {
        // Codes -10005 and -10006 are treated as token errors: the login sync service is told, and
        // false is returned. Any other code, null included, returns true.
        if ("-10005".equals(aCode) || "-10006".equals(aCode)) {
            LoginSyncService.instance().tokenError();

            return false;
        }
        return true;
    }
}
