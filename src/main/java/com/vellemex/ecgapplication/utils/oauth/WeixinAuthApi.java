/*
 * Implements the provider interface for Weixin login using the Weixin open SDK, and is also the
 * OKhttpResponse that receives every step of the flow. authorize sends an auth request to the
 * Weixin app. An onResponse call tagged Auth is treated as the reply: its code is a BaseResp error
 * code and its data is the authorization code string. That code is exchanged for a token through
 * WeixinRequestApi under the Auth_Token tag. Token and refresh replies go through resolve, which
 * saves the JSON and completes oAuthCallBack, and user-info replies go to userInfoCallBack. One
 * shared instance holds both callbacks, so a new call replaces the receiver of any reply still
 * pending.
 */
package com.vellemex.ecgapplication.utils.oauth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.vellemex.ecgapplication.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinAuthApi implements IOAuthApi, OKhttpResponse {

	private static WeixinAuthApi INSTANCE = new WeixinAuthApi();
	
	/**
	 * Null until initAuthOfContext runs and again after logout; authorize does nothing while it is
	 * null.
	 */
	private IWXAPI iwxapi;
	
	private Activity mContext;
	
	private OAuthUserInfoCallBack userInfoCallBack;
	
	private OAuthCallBack oAuthCallBack;
	
	public static WeixinAuthApi getInstance() {
		return INSTANCE;
	}

	public IWXAPI getIwxapi() {
		return iwxapi;
	}

	public void initAuthOfContext(Activity context) {
		// createWXAPI on the application context and registerApp with the app id run again only
		// when the Activity changes or the handle was cleared.
		if(this.mContext != null && iwxapi != null && this.mContext == context){
			return;
		}
		this.mContext = context;
		iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), OAuthConstant.OAuthSetting.Weixin.APP_KEY, true);
		iwxapi.registerApp(OAuthConstant.OAuthSetting.Weixin.APP_KEY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public synchronized void authorize(OAuthCallBack OAuthCallBack) {
		if(iwxapi == null){
			return;
		}
		this.oAuthCallBack = OAuthCallBack;
		// Without the Weixin app installed, a toast is shown and no callback follows, even though
		// the callback has already been stored.
		if(!iwxapi.isWXAppInstalled()){
			Toast.makeText(mContext, mContext.getResources().getString(R.string.string_oauth_no_install_weixin), Toast.LENGTH_SHORT).show();
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		// The scope requests user-profile access, and state is a fixed value sent along with the
		// request.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		iwxapi.sendReq(req);
	}

	@Override
	public void refreshToken(OAuthCallBack oAuthCallBack1) {
		this.oAuthCallBack = oAuthCallBack1;
		try{
			String authData = OAuthDataUtil.getInstance(mContext).getAuthData();
			JSONObject localjson = new JSONObject(authData);
			String refresh_token = localjson.optString("refresh_token");
			// Only a non-empty refresh_token starts a request; when it is missing or empty, no
			// callback is made.
			if(!TextUtils.isEmpty(refresh_token)){
				WeixinRequestApi.getInstance().requestWeixin(ReuqstWeixinAuth.Auth_Refresh_token,refresh_token);
			}
		}catch (Exception e){
			e.printStackTrace();
			oAuthCallBack1.onError(OAuthConstant.OAuthType.SINA,-1, null);
		}
	}

	@Override
	public void getUserInfo(OAuthUserInfoCallBack userInfoCallBack) {
		this.userInfoCallBack = userInfoCallBack;
		try{
			String authData = OAuthDataUtil.getInstance(mContext).getAuthData();
			// The whole stored token JSON string is passed on rather than single fields.
			WeixinRequestApi.getInstance().requestWeixin(ReuqstWeixinAuth.Auth_User_Info,authData);
		}catch (Exception e){
			e.printStackTrace();
			this.userInfoCallBack.onError(OAuthConstant.OAuthType.SINA,-1, null);
		}
	}

	@Override
	public void logout() {
		if(iwxapi != null){
			// Clearing the field makes the next initAuthOfContext create a new handle, since its
			// early return needs a non-null iwxapi.
			iwxapi.detach();
			iwxapi = null;
		}
	}

	@Override
	public void onResponse(int requstType, int responseCode, Object data) {
		// Tags not listed in ReuqstWeixinAuth are ignored.
		switch (requstType){
			case ReuqstWeixinAuth.Auth:
				requestAuthToken(responseCode,data);
				break;
			case ReuqstWeixinAuth.Auth_Token:
				resolveAuthToken(responseCode,data);
				break;
			case ReuqstWeixinAuth.Auth_Refresh_token:
				resolveNewAuthToken(responseCode,data);
				break;
			case ReuqstWeixinAuth.Auth_User_Info:
				resolveUserInfo(responseCode,data);
				break;
		}
	}

	private void requestAuthToken(int resultCode,Object data){
		switch (resultCode){
			// Success starts the second step, exchanging the code for a token; an exception while
			// starting that request is only printed, so the callback hears nothing.
			case BaseResp.ErrCode.ERR_OK:
				String code = (String)data;
				try{
					WeixinRequestApi.getInstance().requestWeixin(ReuqstWeixinAuth.Auth_Token,code);
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			// Cancellation passes the SDK's error code as the result code; every other non-OK
			// code, listed or not, goes to onError.
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				oAuthCallBack.onCancel(OAuthConstant.OAuthType.WEIXIN,resultCode);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_COMM:
			case BaseResp.ErrCode.ERR_UNSUPPORT:
			case BaseResp.ErrCode.ERR_BAN:
				oAuthCallBack.onError(OAuthConstant.OAuthType.WEIXIN,resultCode, null);
				break;
			default:
				oAuthCallBack.onError(OAuthConstant.OAuthType.WEIXIN,resultCode, null);
				break;
		}
	}

	private void resolveAuthToken(int responseCode,Object data){
		resolve(responseCode,data);
	}

	/**
	 * Initial and refreshed tokens are handled the same way, so a refresh overwrites the stored
	 * token JSON.
	 */
	private void resolveNewAuthToken(int responseCode,Object data){
		resolve(responseCode,data);
	}

	private void resolveUserInfo(int responseCode,Object data){
		switch (responseCode){
			case OAuthConstant.OAuthResultCode.Code_Success:
				if(userInfoCallBack != null){
					// On success, data is taken as raw JSON text; text that does not parse is
					// reported as Code_Resolve_Error.
					String userInfoJson = (String)data;
					try {
						JSONObject jsonObject =  new JSONObject(userInfoJson);
						userInfoCallBack.onComplete(OAuthConstant.OAuthType.WEIXIN,responseCode,jsonObject);
					} catch (JSONException e) {
						userInfoCallBack.onError(OAuthConstant.OAuthType.WEIXIN,OAuthConstant.OAuthResultCode.Code_Resolve_Error,null);
						e.printStackTrace();
					}
				}
				break;
			// Codes other than 0, -1 and 1 are dropped without a callback.
			case OAuthConstant.OAuthResultCode.Code_Fail:
			case OAuthConstant.OAuthResultCode.Code_Resolve_Error:
				if(userInfoCallBack != null){
					userInfoCallBack.onError(OAuthConstant.OAuthType.WEIXIN,responseCode,null);
				}
				break;
		}
	}

	private void resolve(int responseCode,Object data){
		switch (responseCode){
			case OAuthConstant.OAuthResultCode.Code_Success:
				if(oAuthCallBack != null){
					String authJson = (String)data;
					try {
						JSONObject   jsonObject =new JSONObject(authJson);
						// The text is parsed before it is saved, so unparseable text is never
						// stored: a plain-text body ends in onError with Code_Resolve_Error and
						// leaves the old token in place.
						OAuthDataUtil.getInstance(mContext).saveAuthData(OAuthConstant.OAuthType.WEIXIN,authJson);
						oAuthCallBack.onComplete(OAuthConstant.OAuthType.WEIXIN,responseCode, jsonObject);
					} catch (JSONException e) {
						oAuthCallBack.onError(OAuthConstant.OAuthType.WEIXIN,OAuthConstant.OAuthResultCode.Code_Resolve_Error,null);
						e.printStackTrace();
					}
				}
				break;
			case OAuthConstant.OAuthResultCode.Code_Fail:
			case OAuthConstant.OAuthResultCode.Code_Resolve_Error:
				if(oAuthCallBack != null){
					oAuthCallBack.onError(OAuthConstant.OAuthType.WEIXIN,responseCode,null);
				}
				break;
		}
	}

	/**
	 * Exposes this instance as the OKhttpResponse that request helpers report to.
	 */
	public OKhttpResponse getWeixinResponse(){
		return this;
	}
	
	public interface ReuqstWeixinAuth{
		/**
		 * Tags for the four steps; the same values are passed to WeixinRequestApi.requestWeixin
		 * and switched on in onResponse.
		 */
		int Auth = 0;
		int Auth_Token = 1;
		int Auth_Refresh_token = 2;
		int Auth_User_Info = 3;
	}
}
