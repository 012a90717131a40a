/*
 * Binds HttpBaseResponse's type argument to a single SsCholDataeBean object.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.SsCholDataeBean;

public class GetSscholDataListResponse extends HttpBaseResponse<SsCholDataeBean> {
}
