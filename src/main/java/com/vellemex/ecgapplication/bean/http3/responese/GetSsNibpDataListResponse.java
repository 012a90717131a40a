/*
 * Binds HttpBaseResponse's type argument to a list of SsNibpDataBean entries.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.SsNibpDataBean;

import java.util.List;

public class GetSsNibpDataListResponse extends HttpBaseResponse<List<SsNibpDataBean>> {

}
