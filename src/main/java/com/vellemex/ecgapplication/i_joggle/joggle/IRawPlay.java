/*
 * Sound playback contract: raw resources and strings are registered as SparseIntArray maps from
 * int keys, looked up and played by key, and stopped. An MP3 variant reports completion through
 * VoicePlayMp3.OnCompletionListener.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

import android.util.SparseIntArray;

import com.vellemex.ecgapplication.utils.VoicePlayMp3;

public interface IRawPlay {

    void initRaw(SparseIntArray SPRaw);

    void initString(SparseIntArray SPString);

    void setTag(boolean tag);

    int getRawOfSparseKey(int key);

    int getStringOfSparseKey(int key);

    void play(int key);

    void stop();

    void playMp3(int key, VoicePlayMp3.OnCompletionListener onCompletionListener);

}
