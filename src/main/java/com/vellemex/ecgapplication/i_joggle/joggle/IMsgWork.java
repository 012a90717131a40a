/*
 * Message-loading contract: both methods take two id strings, one adding a pull and one loading
 * messages.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

public interface IMsgWork {

    void addPullMsg(String mMsgId, String mUserId);

    void doLoadMsg(String mMsgId, String mUserId);
}
