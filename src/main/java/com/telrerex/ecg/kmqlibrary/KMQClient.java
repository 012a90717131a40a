/*
 * Lazily created single instance around the native KMQLibrary, which is loaded at class
 * initialization. The native methods do the work, and each message reaching KMQMsgCbk goes to the
 * one registered listener.
 */
package com.telrerex.ecg.kmqlibrary;

public class KMQClient {

    private static KMQClient mClient;

    private KMQMsgCbkInterface mCallback;

    static {
        System.loadLibrary("KMQLibrary");
    }

    private KMQClient(){}

    public static KMQClient getInstance(){

        if (mClient==null){
            synchronized (KMQClient.class){
                if (mClient==null){
                    mClient = new KMQClient();
                }
            }
        }
        return mClient;
    }


    public native int KMqCreate(String path,String module,String from);
    public native String KMqSign(String appId,String appKey);
    public native String KMqNonce(String uKeyText);
    public native void KMqRelease();

    public native boolean KMqIsConnected();

    /**
     * The message is dropped when no listener is set; each setKMQMsgCbkInterface call replaces the
     * previous listener.
     */
    private void KMQMsgCbk(String message){
        if (mCallback!=null){
            mCallback.KMQMsgCbk(message);
        }
    }

    public void setKMQMsgCbkInterface(KMQMsgCbkInterface callbackInterface){
        mCallback = callbackInterface;
    }
}
