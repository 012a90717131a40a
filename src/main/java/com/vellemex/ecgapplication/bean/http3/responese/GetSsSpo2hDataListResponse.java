/*
 * Binds HttpBaseResponse's type argument to a list of Ssspo2hDataBean entries, adding no members.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.http3.Ssspo2hDataBean;

import java.util.List;

public class GetSsSpo2hDataListResponse extends HttpBaseResponse<List<Ssspo2hDataBean>> {
}
