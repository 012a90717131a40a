/*
 * Binds HttpBaseResponse's type argument to a list of EcgDataBean entries.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.http3.EcgDataBean;

import java.util.List;

public class GetEcgDataListResponse extends HttpBaseResponse<List<EcgDataBean>> {
}
