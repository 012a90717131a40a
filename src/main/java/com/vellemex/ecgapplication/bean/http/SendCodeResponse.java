package com.vellemex.ecgapplication.bean.http;

/**
 * Legacy (v1) response to sending an SMS check code.
 */
public class SendCodeResponse extends BaseResponse {

	/**
	 * Left as Object, so any JSON value is accepted.
	 */
	private Object data;

	public Object getData() {
		return data;
	}

	@Override
	public String toString() {
		return "SendCodeResponse{" +
				"data=" + data +
				'}';
	}
}
