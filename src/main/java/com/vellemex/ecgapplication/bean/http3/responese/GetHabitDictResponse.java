/*
 * Binds HttpBaseResponse's type argument to a list of HabitDistBean entries.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import com.vellemex.ecgapplication.bean.HabitDistBean;

import java.util.List;

public class GetHabitDictResponse extends HttpBaseResponse<List<HabitDistBean>> {
}
