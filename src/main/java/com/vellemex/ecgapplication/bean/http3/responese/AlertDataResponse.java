/*
 * Binds HttpBaseResponse's type argument to a list of AlertDataBean entries.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.AlertDataBean;

import java.util.List;

public class AlertDataResponse extends HttpBaseResponse<List<AlertDataBean>> {
}
