/*
 * Binds HttpBaseResponse's type argument to a single EcgDataBean object.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.http3.EcgDataBean;

public class GetEcgDataDetailResponse extends HttpBaseResponse<EcgDataBean> {
}
