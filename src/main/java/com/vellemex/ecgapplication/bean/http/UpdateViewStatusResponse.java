package com.vellemex.ecgapplication.bean.http;

/**
 * Response for view status change
 */
public class UpdateViewStatusResponse extends BaseResponse {


	/**
	 * Response with no fields of its own; only the base response fields are read.
	 */
	public UpdateViewStatusResponse() {
	}

}
