/*
 * Listener for each message string that KMQClient forwards.
 */
package com.telrerex.ecg.kmqlibrary;

public interface KMQMsgCbkInterface {
    void KMQMsgCbk(String message);
}
