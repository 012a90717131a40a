/*
 * Implements the provider interface on top of the Tencent QQ SDK as one shared instance.
 * initAuthOfContext must run first because it creates the Tencent client that authorize,
 * getUserInfo and logout use, and OAuthApi calls it on every request. authorize stores the
 * callback and starts the SDK login with the shared listener. The result comes back through
 * onActivityResult, which hands it to that same listener. A successful login is saved through
 * OAuthDataUtil and its token and openid are loaded into the client. refreshToken makes no network
 * call: it rereads the saved JSON and reports it as a success.
 */
package com.vellemex.ecgapplication.utils.oauth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vellemex.ecgapplication.utils.oauth.OAuthConstant.OAuthResultCode;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthApi implements IOAuthApi {

	/**
	 * Created eagerly, so state such as the pending callback is shared by all callers.
	 */
	private static QQAuthApi INSTANCE = new QQAuthApi();
	
	private Activity mContext;
	
	/**
	 * Callback of the latest authorize or refreshToken call; the shared listener reports to
	 * whatever is stored here at the moment the SDK answers.
	 */
	private OAuthCallBack oAuthCallBack;
	
	private Tencent mTencent;

	private UserInfo mInfo;

	public static QQAuthApi getInstance() {
		return INSTANCE;
	}

	@Override
	public void initAuthOfContext(Activity context) {
		// Recreation is skipped when the instance is already bound to this same Activity; a
		// different Activity gets a new Tencent client built on the application context.
		if (mContext != null && mTencent != null && mContext == context) {
			return;
		}
		this.mContext = context;
		mTencent = Tencent.createInstance(OAuthConstant.OAuthSetting.QQ.APP_KEY, context.getApplicationContext());
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the SDK's login and app-bar request codes are handled, so the host can forward
        // every activity result here.
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

	@Override
	public synchronized void authorize(OAuthCallBack OAuthCallBack) {
		this.oAuthCallBack = OAuthCallBack;
		// The reply reaches listener only after the host forwards the activity result through
		// onActivityResult.
		mTencent.login(mContext, "all", listener);
	}

	@Override
	public void refreshToken(OAuthCallBack oAuthCallBack1) {
		this.oAuthCallBack = oAuthCallBack1;
		// A null callback skips the lookup entirely.
		if(oAuthCallBack1 != null){
			try{
				// Reads the JSON saved by the last successful login; text that is not a JSON
				// object makes the constructor throw, and the catch reports Code_Fail.
				String authData = OAuthDataUtil.getInstance(mContext).getAuthData();
				JSONObject jsonObject =  new JSONObject(authData);
				oAuthCallBack1.onComplete(OAuthConstant.OAuthType.QQ, OAuthResultCode.Code_Success, jsonObject);
			}catch (Exception te){
				te.printStackTrace();
				oAuthCallBack1.onError(OAuthConstant.OAuthType.QQ, OAuthResultCode.Code_Fail, null);
			}

		}
	}

	@Override
	public void getUserInfo(final OAuthUserInfoCallBack callBack) {

		// Without a client, because initAuthOfContext never ran, no request is made and the
		// callback is never called.
		if (mTencent != null) {
			new UserInfo(mContext, mTencent.getQQToken()).getUserInfo(new IUiListener() {

				@Override
				public void onError(UiError e) {
					// Cancels go to the login callback, while errors and results go to the
					// user-info callback passed in here.
					if(callBack != null){
						callBack.onError(OAuthConstant.OAuthType.QQ,e.errorCode,new Throwable(e.errorMessage));
					}
				}

				@Override
				public void onComplete(final Object response) {
					JSONObject json = (JSONObject)response;
					// An empty object counts as unparseable: a reply of {} yields
					// Code_Resolve_Error with null data. A null reply skips this check and is
					// passed on as a success with null data.
					if (null != json && json.length() == 0) {
						if(callBack != null){
							callBack.onComplete(OAuthConstant.OAuthType.QQ,
									OAuthResultCode.Code_Resolve_Error, null);
						}
						return;
					}
					if(callBack != null){
						callBack.onComplete(OAuthConstant.OAuthType.QQ,
								OAuthResultCode.Code_Success, json);
					}

				}

				@Override
				public void onCancel() {

					if(oAuthCallBack != null){
						oAuthCallBack.onCancel(OAuthConstant.OAuthType.QQ,OAuthResultCode.Code_Success);
					}
				}
			});
		}

	}

	@Override
	public void logout() {
		mTencent.logout(mContext);
	}

	/**
	 * Loads the access token, expiry and openid from a login reply into the client so that later
	 * SDK calls, such as getUserInfo, use this session. A missing key throws and the exception is
	 * swallowed, leaving the client unchanged, and empty values are likewise not applied.
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {  
            String token = jsonObject.getString(Constants.PARAM_ACCESS_TOKEN);
            String expires = jsonObject.getString(Constants.PARAM_EXPIRES_IN);
            String openId = jsonObject.getString(Constants.PARAM_OPEN_ID);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }
	
	/**
	 * Shared listener for login results. It reads oAuthCallBack at reply time, so a later
	 * authorize or refreshToken changes who receives a reply that is still pending.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// Null and empty replies both become Code_Resolve_Error with null data; only a
			// non-empty object is saved and applied.
			if (null == response) {
				if(oAuthCallBack != null){
					oAuthCallBack.onComplete(OAuthConstant.OAuthType.QQ,OAuthResultCode.Code_Resolve_Error,null);
				}
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				if(oAuthCallBack != null){
					oAuthCallBack.onComplete(OAuthConstant.OAuthType.QQ,OAuthResultCode.Code_Resolve_Error,null);
				}
				return;
			}
			doComplete(jsonResponse);
		}
		
		protected void doComplete(JSONObject values) {
			// Saved before the token is applied and the callback fires, so the callback can
			// already read it back; refreshToken depends on this stored copy.
			OAuthDataUtil.getInstance(mContext).saveAuthData(OAuthConstant.OAuthType.QQ,values.toString());
			initOpenidAndToken(values);
			if(oAuthCallBack!=null){
				oAuthCallBack.onComplete(OAuthConstant.OAuthType.QQ,OAuthResultCode.Code_Success,values);
			}

		}

		@Override
		public void onError(UiError e) {
			if(oAuthCallBack!=null){
				// The SDK's own error code is passed through in place of an OAuthResultCode value.
				oAuthCallBack.onError(OAuthConstant.OAuthType.QQ,e.errorCode,new Throwable(e.errorMessage));
			}
		}

		@Override
		public void onCancel() {
			if(oAuthCallBack!=null){
				// Cancellation is reported with Code_Success as its result code.
				oAuthCallBack.onCancel(OAuthConstant.OAuthType.QQ,OAuthResultCode.Code_Success);
			}

		}

	}


    /**
     * Instance initializers run inside the constructor, so listener exists before the static
     * INSTANCE is assigned.
     */
    private BaseUiListener listener = new BaseUiListener();
    
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    initUserInfo(response);
                }

                @Override
                public void onCancel() {

                }
            };
            mInfo = new UserInfo(mContext, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        } 
    }
    
    private void initUserInfo(Object response){
        JSONObject json = (JSONObject)response;
                
        if(json.has("nickname")) {
            try {
                json.getString("nickname");
            } catch (JSONException e) {               
                e.printStackTrace();
            }
        }
        
        if(json.has("figureurl")) {
            try {
                json.getString("figureurl_qq_2");
            } catch (JSONException e) {               
                e.printStackTrace();
            }
        }
    }

}
