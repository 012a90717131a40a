/*
 * Binds HttpBaseResponse's type argument to a list of SsProfileBean entries, adding nothing more.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.http3.SsProfileBean;

import java.util.List;

public class GetSsProfileListResponse extends HttpBaseResponse<List<SsProfileBean>> {

}
