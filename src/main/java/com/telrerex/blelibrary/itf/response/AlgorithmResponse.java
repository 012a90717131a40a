package com.telrerex.blelibrary.itf.response;

/**
 * 算法服务通过此类实现对连接的管理
 */
public interface AlgorithmResponse {

    /**算法协议调用 startConnection 时，通过此接口实现与服务的连接*/
    void MsgCallBackStartConnectFunc(String macAddress);

    /**数据通过此接口给到算法的协议中，进行解析*/
    void MsgCallBackSendWriteCommandFunc(String macAddress, byte[] data, String mServiceUid, String mReadUUID);

    /**告在算法数据以断开连接*/
    void MsgCallBackSendDisconnectFunc(String macAddress);

    /**算法成功发现服务后，通过此接口注册监听*/
    void MsgCallBackRegisterNotificationFunc(String macAddress, String chrId, String strLocalChrId);
}
