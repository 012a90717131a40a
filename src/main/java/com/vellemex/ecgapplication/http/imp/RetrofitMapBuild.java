/*
 * Builds the parameter maps for each server request: every method makes a new SortMap, puts its
 * arguments under fixed key strings and returns it, so calls share no state except the log tag and
 * can run in any order. Most values are put as given, while optional ones are added only when
 * TextUtils.isEmpty is false or, for healthstatus, when non-null, leaving the key absent rather
 * than empty. getSetting, getDoctorProfiles, getHealthRecord, getHealthRecordList and
 * getOnlineDoctorAndPrice return an empty map. addCheckRecordTextPart and addCheckRecordFilePart
 * produce the two maps that RerofitHelper.addTextOrFilePart takes, and RequestHelper hands out an
 * instance through getRetrofitMapBuild.
 */
package com.vellemex.ecgapplication.http.imp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SortMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RetrofitMapBuild {
    /**
     * Log tag made from the runtime class's simple name, so a subclass would log under its own
     * name rather than this one.
     */
    private String TAG = LogUtils.makeLogTag(getClass().getSimpleName());

    /**
     * 发送验证码
     *
     * @param mobile
     * @param type
     * @return
     */
    Map<String, String> sendCheckCode(String mobile, String type) {
        Map<String, String> params = new SortMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", type);
        // The finished map is logged through LogUtils; of these builders only this one,
        // addHealthRecord, updateHealthRecord and getSummary log their result.
        LogUtils.i(TAG, params);
        return params;
    }

    /**
     * 注册
     *
     * @param username
     * @param checkcode
     * @param password
     * @param device_type
     * @param ts
     * @return
     */
    Map<String, String> register(String username, String checkcode, String password, String device_type, String ts) {
        // The key strings are the wire names; ts arrives from the caller as a string here, unlike
        // RequestHelper.addParams, which makes its own timestamp.
        Map<String, String> params = new SortMap<String, String>();
        params.put("username", username);
        params.put("checkcode", checkcode);
        params.put("password", password);
        params.put("device_type", device_type);
        params.put("ts", ts);
        return params;
    }

    /**
     * 找回密码
     *
     * @param username
     * @param checkcode
     * @param password
     * @return
     */
    Map<String, String> resetPassword(String username, String checkcode, String password) {
        Map<String, String> params = new SortMap<String, String>();
        params.put("username", username);
        params.put("checkcode", checkcode);
        params.put("password", password);
        return params;
    }

    /**
     * 登录
     *
     * @param username
     * @param usertype
     * @param password
     * @param ts
     * @param device_type
     * @param imei
     * @param app_version
     * @param app_push_id
     * @return
     */
    Map<String, String> login(String username, String usertype, String password, String ts, String device_type, String imei, String app_version, String app_push_id) {
        Map<String, String> params = new SortMap<String, String>();
        params.put("username", username);
        params.put("usertype", usertype);
        params.put("password", password);
        params.put("ts", ts);
        params.put("device_type", device_type);
        // imei is optional: a null or empty value leaves the key out, while the other seven values
        // are put even when they are null or empty.
        if (!TextUtils.isEmpty(imei)) {
            params.put("imei", imei);
        }
        params.put("app_version", app_version);
        params.put("app_push_id", app_push_id);
        return params;
    }

    /**
     * 版本检测
     *
     * @param device_type
     * @param app_version
     * @return
     */
    Map<String, String> checkVersion(String device_type, String app_version) {
        Map<String, String> params = new SortMap<String, String>();
        params.put("device_type", device_type);
        params.put("app_version", app_version);
        return params;
    }

    /**
     * 注册之后完善信息
     *
     * @param username
     * @param height
     * @param weight
     * @param gender
     * @param blood
     * @param birthday
     * @param oftendrink
     * @param oftensmoke
     * @param healthstatus
     * @return
     */
    Map<String, String> initUserProfiles(String username, String height, String weight, String gender, String blood, String birthday, String oftendrink, String oftensmoke, String healthstatus) {
        Map<String, String> params = new SortMap<String, String>();
        params.put("username", username);
        params.put("height", height);
        params.put("weight", weight);
        params.put("gender", gender);
        // blood is skipped when null or empty, but healthstatus below is tested only for null, so
        // an empty healthstatus string is still put.
        if (!TextUtils.isEmpty(blood)) {
            params.put("blood", blood);
        }
        params.put("birthday", birthday);
        params.put("oftendrink", oftendrink);
        params.put("oftensmoke", oftensmoke);
        if (healthstatus != null) {
            params.put("healthstatus", healthstatus);
        }
        return params;
    }

    /**
     * 获取用户配置
     *
     * @return
     */
    Map<String, String> getSetting() {
        // No arguments and no keys: the returned map is empty and any later put by a caller starts
        // from nothing.
        Map<String, String> params = new SortMap<String, String>();
        return params;
    }

    /**
     * 修改用户配置（邮箱和消息推送）
     *
     * @param emailString
     * @param msgpush
     * @return
     */
    Map<String, String> updateSetting(String emailString, String msgpush) {
        Map<String, String> params = new SortMap<String, String>();
        // Both settings are optional and checked separately, so either can be sent alone; with
        // both null or empty the map is empty. The email goes under the key "mail", not the
        // parameter name.
        if (!TextUtils.isEmpty(emailString)) {
            params.put("mail", emailString);
        }
        if (!TextUtils.isEmpty(msgpush)) {
            params.put("msgpush", msgpush);
        }
        return params;
    }

    /**
     * 初始化医生资料
     *
     * @param username
     * @param title
     * @param hospital
     * @param certificate
     * @param position
     * @param domain
     * @param resume
     * @return
     */
    Map<String, String> initDoctorProfiles(String username, String title, String hospital, String certificate, String position, String domain, String resume) {
        // All seven values are put unchecked, the same keys that updateDoctorProfiles builds.
        Map<String, String> params = new SortMap<String, String>();
        params.put("username", username);
        params.put("title", title);
        params.put("hospital", hospital);
        params.put("certificate", certificate);
        params.put("position", position);
        params.put("domain", domain);
        params.put("resume", resume);
        return params;
    }

    /**
     * 获取医生资料
     *
     * @return
     */
    Map<String, String> getDoctorProfiles() {
        Map<String, String> params = new SortMap<String, String>();
        return params;
    }

    /**
     * 更新医生资料
     *
     * @param username
     * @param title
     * @param hospital
     * @param certificate
     * @param position
     * @param domain
     * @param resume
     * @return
     */
    Map<String, String> updateDoctorProfiles(String username, String title, String hospital, String certificate, String position, String domain, String resume) {
        Map<String, String> params = new SortMap<String, String>();
        params.put("username", username);
        params.put("title", title);
        params.put("hospital", hospital);
        params.put("certificate", certificate);
        params.put("position", position);
        params.put("domain", domain);
        params.put("resume", resume);
        return params;
    }

    /**
     * 创建一个健康档案
     *
     * @param username
     * @param height
     * @param weight
     * @param gender
     * @param blood
     * @param birthday
     * @param oftendrink
     * @param oftensmoke
     * @param healthstatus
     * @return
     */
    Map<String, String> addHealthRecord(String username, String height, String weight, String gender, String blood, String birthday, String oftendrink, String oftensmoke, String healthstatus) {
        Map<String, String> params = new SortMap<String, String>();
        params.put("username", username);
        params.put("height", height);
        params.put("weight", weight);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("oftendrink", oftendrink);
        params.put("oftensmoke", oftensmoke);
        // Only a null healthstatus is left out; an empty string still produces the key.
        if (healthstatus != null) {
            params.put("healthstatus", healthstatus);
        }
        LogUtils.i(TAG, params);
        return params;
    }

    /**
     * 拉取健康档案
     *
     * @return
     */
    Map<String, String> getHealthRecord() {
        Map<String, String> params = new SortMap<String, String>();
        return params;
    }

    /**
     * 拉取健康档案列表
     *
     * @return
     */
    Map<String, String> getHealthRecordList() {
        Map<String, String> params = new SortMap<String, String>();
        return params;
    }

    /**
     * 修改健康档案
     *
     * @param id
     * @param username
     * @param height
     * @param weight
     * @param gender
     * @param blood
     * @param birthday
     * @param oftendrink
     * @param oftensmoke
     * @param healthstatus
     * @return
     */
    Map<String, String> updateHealthRecord(String id, String username, String height, String weight, String gender, String blood, String birthday, String oftendrink, String oftensmoke, String healthstatus) {
        Map<String, String> params = new SortMap<String, String>();
        // The record is named by id, put beside the same profile keys that addHealthRecord builds.
        params.put("id", id);
        params.put("username", username);
        params.put("height", height);
        params.put("weight", weight);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("oftendrink", oftendrink);
        params.put("oftensmoke", oftensmoke);
        if (healthstatus != null) {
            params.put("healthstatus", healthstatus);
        }
        LogUtils.i(TAG, params);
        return params;
    }

    /**
     * 删除健康档案
     *
     * @param healthRecordId
     * @return
     */
    Map<String, String> deletehealthRecord(String healthRecordId) {
        Map<String, String> params = new SortMap<String, String>();
        // The wire key is health_record_id in snake case, while the Java parameter is
        // healthRecordId.
        params.put("health_record_id", healthRecordId);
        return params;
    }

    /**
     * 获取最新X个一条数据
     *
     * @param num
     * @return
     */
    Map<String, String> getLateLy(String num) {
        Map<String, String> params = new SortMap<String, String>();
        // The count travels as text, so the caller converts any number to a string before calling.
        params.put("num", num);
        return params;
    }


    /**
     * 添加检测数据
     *
     * @param healthRecordId
     * @param record
     * @param image
     * @param createTime
     * @param checkRecord
     * @return
     */
    Map<String, String> addCheckRecord(String healthRecordId, String record, String image, String createTime, String checkRecord) {
        // Keys mix naming styles: createTime is camel case while health_record_id and check_record
        // use underscores, and each must stay exactly as written.
        Map<String, String> params = new SortMap<String, String>();
        params.put("health_record_id", healthRecordId);
        params.put("record", record);
        params.put("image", image);
        params.put("createTime", createTime);
        params.put("check_record", checkRecord);
        return params;
    }

    /**
     * 添加检测数据 -- 文本部分
     *
     * @param healthRecordId
     * @param createTime
     * @param checkRecord
     * @return
     */
    Map<String, String> addCheckRecordTextPart(String healthRecordId, String createTime, String checkRecord) {
        // The same text keys as addCheckRecord without record and image, which
        // addCheckRecordFilePart carries as File values instead.
        Map<String, String> params = new SortMap<String, String>();
        params.put("health_record_id", healthRecordId);
        params.put("createTime", createTime);
        params.put("check_record", checkRecord);
        return params;
    }

    /**
     * 添加检测数据 -- 文件部分
     *
     * @param record
     * @param image
     * @return
     */
    Map<String, File> addCheckRecordFilePart(File record, File image) {
        Map<String, File> fileMap = new SortMap<String, File>();
        // Null files are left out, which matters because RerofitHelper.addTextOrFilePart calls
        // getName() on every value and would throw NullPointerException on a null; with both files
        // null the map is empty.
        if (record != null) {
            fileMap.put("record", record);
        }
        if (image != null) {
            fileMap.put("image", image);
        }
        return fileMap;
    }

    /**
     * 修改检测数据
     *
     * @param checkRecordId
     * @param record
     * @param image
     * @param checkRecord
     * @return
     */
    Map<String, String> updateCheckRecord(String checkRecordId, String record, String image, String checkRecord) {
        Map<String, String> params = new SortMap<String, String>();
        // The record is identified by check_record_id; the other three values are put unchecked.
        params.put("check_record_id", checkRecordId);
        params.put("record", record);
        params.put("image", image);
        params.put("check_record", checkRecord);
        return params;
    }

    /**
     * 删除检测记录
     *
     * @return
     */
    Map<String, String> deleteCheckRecord(String... checkRecordIds) {
        Map<String, String> params = new SortMap<String, String>();
        List<String> recordIds = new ArrayList<>();
        // Null and empty ids are dropped and the rest are sent as one JSON array string, e.g.
        // ("12", "", null, "7") gives check_record_list = ["12","7"]. With no usable id the key is
        // absent and the map empty; passing a null array itself throws NullPointerException in
        // this loop.
        for (String id : checkRecordIds) {
            if (!TextUtils.isEmpty(id)) {
                recordIds.add(id);
            }
        }
        if (recordIds.size() > 0) {
            params.put("check_record_list", new Gson().toJson(recordIds));
        }
        return params;
    }

    /**
     * 更新查看状态
     *
     * @param checkRecordId
     * @param dialogId
     * @return
     */
    Map<String, String> updateViewStatus(String checkRecordId, String dialogId) {
        Map<String, String> params = new SortMap<String, String>();
        // Each id is omitted when null or empty, so the map holds check_record_id, dialog_id, both
        // or neither.
        if (!TextUtils.isEmpty(checkRecordId)) {
            params.put("check_record_id", checkRecordId);
        }
        if (!TextUtils.isEmpty(dialogId)) {
            params.put("dialog_id", dialogId);
        }
        return params;
    }

    /**
     * 获取详细检测信息
     *
     * @param checkRecordId
     * @return
     */
    Map<String, String> getCheckRecord(String checkRecordId) {
        Map<String, String> params = new SortMap<String, String>();
        // An empty or null id leaves the map empty instead of sending a blank check_record_id.
        if (!TextUtils.isEmpty(checkRecordId)) {
            params.put("check_record_id", checkRecordId);
        }
        return params;
    }

    /**
     * 拉取历史记录
     *
     * @param healthRecordId
     * @param page
     * @param rows
     * @return
     */
    Map<String, String> getHistory(String healthRecordId, String page, String rows) {
        Map<String, String> params = new SortMap<String, String>();
        params.put("page", page);
        return params;
    }

    /**
     * 分页获取所有有效数据
     *
     * @param healthRecordId
     * @param page
     * @param rows
     * @param types
     * @return
     */
    Map<String, String> getSummary(String healthRecordId, String page, String rows, String types) {
        Map<String, String> params = new SortMap<String, String>();
        // types is optional, while health_record_id, page and rows are put as given; the log line
        // prefixes the map with a getSummary marker so it can be found among the other logs.
        params.put("health_record_id", healthRecordId);
        params.put("page", page);
        params.put("rows", rows);
        if (!TextUtils.isEmpty(types)) {
            params.put("types", types);
        }
        LogUtils.i(TAG, "<-----getSummary()------->" + params);
        return params;
    }

    /**
     * Like the other argument-free builders, this returns an empty map.
     */
    Map<String, String> getOnlineDoctorAndPrice() {
        Map<String, String> params = new SortMap<String, String>();
        return params;
    }
}
