package com.vellemex.ecgapplication.utils.oauth;

import android.app.Activity;
import android.content.Intent;

/**
 * Common contract for each login provider; OAuthApi picks the implementation by auth type before
 * every call.
 */
public interface IOAuthApi {

	/**
	 * 授权操作（获取OAuth信息）
	 * @param OAuthCallBack
	 */
	void authorize(OAuthCallBack OAuthCallBack);
	
	/**
	 * 刷新token
	 * @param oAuthCallBack
	 */
	void refreshToken(OAuthCallBack oAuthCallBack);
	
	/**
	 * 获取用户信息（比如昵称、头像）
	 * @param userInfoCallBack
	 */
	void getUserInfo(OAuthUserInfoCallBack userInfoCallBack);
	
	/**
	 * 注销该授权
	 */
	void logout();
	
	/**
	 * 监听Activity的onActivityResult
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Each implementation keeps the last Activity it was given and reuses its SDK handle while the
	 * same Activity is passed again.
	 */
	void initAuthOfContext(Activity context);
}
