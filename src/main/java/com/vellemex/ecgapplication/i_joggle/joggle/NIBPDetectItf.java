/*
 * Blood-pressure device contract: a BPCallback given to initMainActivity receives events, while
 * scan, connect and detect calls drive the session. Boolean setters and parameters tune reconnect
 * and disconnect handling.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.content.Context;

public interface NIBPDetectItf {


    void startScan();

    void stopScan();

    void initMainActivity(Context context, BPCallback BPCallback);

    void connect();

    void disconnect(boolean outDisconnect);

    void startDetect();

    void stopDetect(boolean stopIsRunOnUiThread);

    void removeMessages();

    boolean getIsConnect();

    void setIsReconnect(boolean isReconnect);

    void setIsDisconnect(boolean enable);
}
