/*
 * Binds HttpBaseResponse's type argument to a list of EcgDataCheckedBean entries, adding nothing
 * more.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.http3.EcgDataCheckedBean;

import java.util.List;

public class GetEcgDataCheckedListResponse extends HttpBaseResponse<List<EcgDataCheckedBean>> {
}
