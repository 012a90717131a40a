/*
 * Holds an untyped callback target that RequestHelper casts to RxCallBackAdapter.
 */
package com.vellemex.ecgapplication.http.imp;

public class RequestHandle
{
	public Object object;
}
