/*
 * Binds HttpBaseResponse's type argument to a list of DiseDisctBean entries.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.DiseDisctBean;

import java.util.List;

public class GetDiseDictResponse extends HttpBaseResponse<List<DiseDisctBean>> {

}
