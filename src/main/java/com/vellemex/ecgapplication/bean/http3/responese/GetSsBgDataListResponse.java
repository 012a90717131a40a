/*
 * Binds HttpBaseResponse's type argument to a raw List, so the list's elements have no declared
 * type.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import java.util.List;

public class GetSsBgDataListResponse extends HttpBaseResponse<List> {
}
