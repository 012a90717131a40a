package com.vellemex.ecgapplication.bean.http;

import java.util.Map;

/**
 * Legacy (v1) login response; the payload is the user's fields by name.
 */
public class LoginResponse extends BaseResponse {

	/**
	 * Field name to value, all Strings. Null when the reply carries no data.
	 */
	private Map<String, String> data;

	public Map<String, String> getData() {
		return data;
	}

	/**
	 * Prints only data, not success, code or msg.
	 */
	@Override
	public String toString() {
		return "LoginResponse{" +
				"data=" + data +
				'}';
	}
}
