package com.vellemex.ecgapplication.HttpService.manager;

import com.vellemex.ecgapplication.HttpService.Http.HttpCallback;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.ui.rx.RxManager;

/**
 * 请求统一的接口
 */
public interface IHttpServiceManager {

    /**
     * 默认登录
     */
    void defaultLogin(RxManager manager, BaseCompatActivity activity);

    /**
     * 登录
     */
    void requestLogin(RxManager manager, BaseCompatActivity activity, String phone_number, String paw_text);

    /**
     * 第三方授权登录
     */
    void oauthLogin(RxManager manager, BaseCompatActivity activity, String oauthType, String oauthuid, String oauthdata);

    /**
     * 基础请求
     */
    void baseRequst(int tag, String requstInfo, HttpCallback httpCallback);

    /**
     * 下载文件
     */
    void download_file(String url, String filePath, HttpCallback httpCallback);

    /**
     * 上传文件
     */
    void upload_file(String url, String user_id, String file, String file_name, HttpCallback httpCallback);

}
