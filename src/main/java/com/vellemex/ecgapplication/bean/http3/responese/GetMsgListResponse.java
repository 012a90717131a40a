/*
 * Binds HttpBaseResponse's type argument to a list of MsgDataBean entries.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.http3.MsgDataBean;

import java.util.List;

public class GetMsgListResponse extends HttpBaseResponse<List<MsgDataBean>> {
}
