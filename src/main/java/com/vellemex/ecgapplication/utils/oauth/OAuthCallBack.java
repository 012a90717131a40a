package com.vellemex.ecgapplication.utils.oauth;

import org.json.JSONObject;

public interface OAuthCallBack {
	
	/**
	 * Called by OAuthApi right after the provider request is issued, not when the provider
	 * answers.
	 */
	void onStart(int authType);
	
	/**
	 * 授权成功
	 * @param authType
	 * @param oauthResultCode
	 * @param result 授权信息数据
	 */
	void onComplete(int authType, int oauthResultCode, JSONObject result);
	
	/**
	 * 如果发生错误，提供用户得到错误信息；
	 * @param oauthResultCode -1:服务器认证失败;1:OAuth返回数据解析错误;
	 * @param throwable 异常信息Throwable
	 */
	void onError(int authType, int oauthResultCode, Throwable throwable);
	
	/**
	 * 取消授权操作
	 */
	void onCancel(int authType, int oauthResultCode);
}
