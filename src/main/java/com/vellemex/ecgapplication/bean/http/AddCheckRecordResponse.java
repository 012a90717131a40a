/*
 * Extends BaseResponse with one AddRecordBean data field. toString prints only that field and
 * leaves out the inherited ones.
 */
package com.vellemex.ecgapplication.bean.http;

import com.vellemex.ecgapplication.bean.AddRecordBean;

/**
 * Add record response
 */
public class AddCheckRecordResponse extends BaseResponse {

	private AddRecordBean data;

	public AddRecordBean getData() {
		return data;
	}

	public void setData(AddRecordBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AddCheckRecordResponse{" +
				"data=" + data +
				'}';
	}
}
