/*
 * Receives the outcome of a user-profile request: a result code with JSON, or an error code with a
 * throwable.
 */
package com.vellemex.ecgapplication.utils.oauth;

import org.json.JSONObject;

public interface OAuthUserInfoCallBack {
	void onComplete(int authType, int oauthResultCode, JSONObject result);
	void onError(int authType, int oauthResultCode, Throwable throwable);
}
