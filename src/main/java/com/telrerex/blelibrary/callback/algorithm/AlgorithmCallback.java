/*
 * Adapts BLEClient.BLEInterface callbacks to an AlgorithmResponse by forwarding each call, with
 * its arguments unchanged, to a Msg-prefixed method of the response given at construction.
 */
package com.telrerex.blelibrary.callback.algorithm;

import com.telrerex.blelibrary.BLEClient;
import com.telrerex.blelibrary.itf.response.AlgorithmResponse;

public class AlgorithmCallback implements BLEClient.BLEInterface {
	/**
	 * Must be non-null, since every callback uses it without a check.
	 */
	private AlgorithmResponse response;

	public AlgorithmCallback(AlgorithmResponse response) {
		this.response = response;
	}

	@Override
	public void CallBackStartConnectFunc(String manuSpecData) {
		response.MsgCallBackStartConnectFunc(manuSpecData);
	}

	@Override
	public void CallBackRegisterNotificationFunc(String manuSpecData, String srvUuid, String chrUuid) {
		response.MsgCallBackRegisterNotificationFunc(manuSpecData, srvUuid, chrUuid);
	}

	@Override
	public void CallBackSendWriteCommandFunc(String manuSpecData, byte[] writeBuf, String srvUuid,
			String chrUuid) {
		response.MsgCallBackSendWriteCommandFunc(manuSpecData, writeBuf, srvUuid, chrUuid);
	}
	
	@Override
	public void CallBackSendWriteReqFunc(String manuSpecData, byte[] writeBuf, String srvUuid,
			String chrUuid) {
		response.MsgCallBackSendWriteCommandFunc(manuSpecData, writeBuf, srvUuid, chrUuid);
	}

	@Override
	public void CallBackSendDisconnectFunc(String manuSpecData) {
		response.MsgCallBackSendDisconnectFunc(manuSpecData);
	}
}
