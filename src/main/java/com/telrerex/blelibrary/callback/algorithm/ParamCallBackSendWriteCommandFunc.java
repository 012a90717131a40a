/*
 * Holds the manufacturer data, write buffer and UUIDs of a write callback as public fields.
 */
package com.telrerex.blelibrary.callback.algorithm;

public class ParamCallBackSendWriteCommandFunc {
	public String manuSpecData;
	public byte writeBuf[];
	public String srvUuid;
	public String chrUuid;
}
