package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.http3.UserInfoBean;

/**
 * Payload is the user's info.
 */
public class GetUserInfoResponse extends HttpBaseResponse<UserInfoBean> {

}
