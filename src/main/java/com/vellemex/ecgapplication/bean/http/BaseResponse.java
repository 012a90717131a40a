/*
 * Holds the v1 outcome fields, which are read-only here. toString wraps code and msg in quotes, so
 * a null field prints as 'null'.
 */
package com.vellemex.ecgapplication.bean.http;

/**
 * Envelope of the legacy (v1) API: {success, code, msg}.
 */
public class BaseResponse {
	private boolean success;
	private String code;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "BaseResponse{" +
				"success=" + success +
				", code='" + code + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
