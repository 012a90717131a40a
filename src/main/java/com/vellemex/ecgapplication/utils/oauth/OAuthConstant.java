/*
 * Groups the integer provider codes, per-provider app credentials, local storage keys and result
 * codes that the OAuth classes share.
 */
package com.vellemex.ecgapplication.utils.oauth;

public interface OAuthConstant {
	
	/**
	 * 授权对应不同的类型
	 */
	public interface OAuthType {
		/**
		 * Provider codes that are passed as the type to OAuthApi and echoed back as authType in
		 * callbacks.
		 */
		int WEIXIN = 31000;
		int QQ = 32000;
		int SINA = 33000;
	}
	
	/**
	 * 不同授权类型的APP_KEY,APP_SECRET
	 */
	public interface OAuthSetting {
		
		interface Weixin {
			String APP_KEY = "YOUR_WEIXIN_APP_ID";
			String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
		}

		interface QQ {
			String APP_KEY = "YOUR_QQ_APP_ID";
			String APP_SECRET = "YOUR_QQ_APP_SECRET";
		}

		interface Sina {
			String APP_KEY = "YOUR_SINA_APP_KEY";
			String APP_SECRET = "YOUR_SINA_APP_SECRET";
			String REDIRECT_URL = "http://sns.whalecloud.com";
			/**
			 * 应用申请的高级权限
			 */
			String SCOPE =
					"email,direct_messages_read,direct_messages_write,"
							+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
							+ "follow_app_official_microblog," + "invitation_write";
		}
	}
	
	/**
	 * 授权使用的本地存储
	 */
	public interface OAuthSP {
		/**
		 * Keys under which OAuthDataUtil stores the provider code and the raw token JSON.
		 */
		String AUTH_TYPE = "auth_type";
		
		String AUTH_DATA = "auth_data";	
	}
	
	/**
	 * 授权结果码
	 */
	public interface OAuthResultCode {
		/**
		 * Code_Resolve_Error marks a reply that arrived but was empty or not parseable JSON, while
		 * Code_Fail marks a missing provider or a failed request.
		 */
		int Code_Success = 0;
		int Code_Fail = -1;
		int Code_Resolve_Error = 1;
	}
}
