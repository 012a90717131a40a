/*
 * Static entry points for playing sound. An InputStream goes to the shared VoicePlay, and a String
 * goes to the shared VoicePlayMp3.
 */
package com.vellemex.ecgapplication.task;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.utils.VoicePlay;
import com.vellemex.ecgapplication.utils.VoicePlayMp3;

import java.io.InputStream;

public class PlayHelper {
    private static VoicePlay voicePlay = new VoicePlay();
    /**
     * Both players are created when the class loads. The MP3 player takes the context from
     * ECGApplication at that moment.
     */
    private static VoicePlayMp3 voicePlayMp3 = new VoicePlayMp3(ECGApplication.getECGApplicationContext());
    public static void playVoice(InputStream inputStream) {
        if (voicePlay != null) {
            voicePlay.playVoice(inputStream);
        }
    }

    public static void playVoice(String str) {
        if (voicePlayMp3 != null) {
            voicePlayMp3.playVoice(str);
        }


    }
}
