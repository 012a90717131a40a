/*
 * Extends BaseResponse with a data entry that holds token, userId and difftime strings. Every
 * setter in both classes returns this, so calls can be chained.
 */
package com.vellemex.ecgapplication.bean.http;

/**
 * bean of response for register
 */
public class RegisterResponse extends BaseResponse {


	public RegistEntry getData() {
		return data;
	}

	public RegisterResponse setData(RegistEntry data) {
		this.data = data;
		return this;
	}

	private RegistEntry data;

	/**
	 * Declared as an inner, non-static class, so each RegistEntry instance is tied to an enclosing
	 * RegisterResponse.
	 */
	public class RegistEntry {
		public String getToken() {
			return token;
		}

		public RegistEntry setToken(String token) {
			this.token = token;
			return this;
		}

		public String getUserId() {
			return userId;
		}

		public RegistEntry setUserId(String userId) {
			this.userId = userId;
			return this;
		}

		private String token;
		private String userId;
	/**
	 * Kept as a raw string; nothing here parses it.
	 */
	public String getDifftime() {
			return difftime;
		}

		public RegistEntry setDifftime(String difftime) {
			this.difftime = difftime;
			return this;
		}

		private String difftime;

	}

}
