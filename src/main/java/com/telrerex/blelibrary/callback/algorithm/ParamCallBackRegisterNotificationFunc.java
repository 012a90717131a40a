/*
 * Holds the three string arguments of a register-notification callback as public fields.
 */
package com.telrerex.blelibrary.callback.algorithm;

public class ParamCallBackRegisterNotificationFunc {
	public String manuSpecData;
	public String srvUuid;
	public String chrUuid;
}
