/*
 * Implements every IKEvent callback as an empty method, so it can be passed wherever an IKEvent is
 * needed while all event, page, lifecycle and profile calls do nothing.
 */
package com.vellemex.ecgapplication.event;

import android.content.Context;

public class NonEventImpl implements IKEvent {

    @Override
    public void registerAll() {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }


    @Override
    public void event(String eventId) {

    }

    @Override
    public void onPageStart(String s) {

    }

    @Override
    public void onPageEnd(String s) {

    }

    @Override
    public void onKillProcess(Context context) {

    }

    @Override
    public void onProfileSignIn(String id) {

    }

    @Override
    public void onProfileSignOff() {

    }
}
