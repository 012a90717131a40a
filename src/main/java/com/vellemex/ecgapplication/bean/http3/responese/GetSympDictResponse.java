/*
 * Binds HttpBaseResponse's type argument to a list of SympDictBean entries.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.SympDictBean;

import java.util.List;

public class GetSympDictResponse extends HttpBaseResponse<List<SympDictBean>> {
}
