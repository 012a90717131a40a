/*
 * Binds HttpBaseResponse's type argument to a list of SsWeightDataBean entries, adding no members.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.SsWeightDataBean;

import java.util.List;

public class GetSsWeightDataListResponse extends HttpBaseResponse<List<SsWeightDataBean>>  {

}
