/*
 * Binds HttpBaseResponse's type argument to a list of ExplainDictBean entries.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.ExplainDictBean;

import java.util.List;

public class GetExplainDictResponse extends HttpBaseResponse<List<ExplainDictBean>> {
}
