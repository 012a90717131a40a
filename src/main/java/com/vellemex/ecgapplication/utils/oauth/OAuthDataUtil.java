/*
 * Persists one login result, a provider code plus its token JSON string, in a preference store
 * named AUTH_DATA_SP through SPUtils. One instance is shared through getInstance, which keeps the
 * context of its first caller. Saving overwrites whatever was stored for the previous provider, so
 * only the latest login is kept.
 */
package com.vellemex.ecgapplication.utils.oauth;

import android.content.Context;

import com.vellemex.ecgapplication.HttpService.Utils.DownDataUtil;
import com.vellemex.ecgapplication.utils.SPUtils;

public class OAuthDataUtil {
	
	
	private SPUtils downDataSpUtils = null;

	private static OAuthDataUtil authDataUtil = null;

	public OAuthDataUtil(Context context) {
		downDataSpUtils = new SPUtils("AUTH_DATA_SP", context);
	}


	public static OAuthDataUtil getInstance(Context context) {
		if (authDataUtil == null) {
			synchronized (DownDataUtil.class) {
				if (authDataUtil == null) {
					authDataUtil = new OAuthDataUtil(context);
				}
			}
		}
		return authDataUtil;
	}

	public int  getAuthType(){
		return downDataSpUtils.getInt(OAuthConstant.OAuthSP.AUTH_TYPE);
	}

	public String  getAuthData(){
		return downDataSpUtils.getString(OAuthConstant.OAuthSP.AUTH_DATA);
	}

	/**
	 * QQ saves its login reply here unchanged, and Weixin saves each token reply here before
	 * handing it to the callback.
	 */
	public void saveAuthData(int authType,String authData){
		downDataSpUtils.putInt(OAuthConstant.OAuthSP.AUTH_TYPE,authType);
		downDataSpUtils.putString(OAuthConstant.OAuthSP.AUTH_DATA,authData);
	}

	public void clearAuthData(){
		downDataSpUtils.clear();
	}
}
