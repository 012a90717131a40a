/*
 * Adds a SettingBean data payload on top of BaseResponse. toString includes only that payload and
 * leaves the inherited fields out.
 */
package com.vellemex.ecgapplication.bean.http;

import com.vellemex.ecgapplication.bean.SettingBean;

/**
 * 获取用户相关设置返回结果
 */
public class GetUserSettingResponse extends BaseResponse {
 private SettingBean data;

	public SettingBean getData() {
			return data;
	}

	public void setData(SettingBean data) {
			this.data = data;
	}

	@Override
	public String toString() {
		return "GetUserSettingResponse{" +
				"data=" + data +
				'}';
	}
}
