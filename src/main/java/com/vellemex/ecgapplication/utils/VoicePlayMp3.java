/*
 * Plays one sound at a time: each playVoice call releases the previous MediaPlayer, then builds,
 * prepares and starts a new one. The playback and pause methods are synchronized on the instance,
 * so a pause cannot land in the middle of that swap. The mute flag only blocks new playback; a
 * sound already playing goes on.
 */
package com.vellemex.ecgapplication.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays one prompt at a time (a raw resource or a file path) with MediaPlayer; setTag(false) mutes it.
 */
public class VoicePlayMp3 {

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean isCanPlayVoice = true;

    public VoicePlayMp3(Context context) {
        this.context = context;
    }

    public void setTag(boolean b) {
        isCanPlayVoice = b;
    }

    public void playVoice(int rawId) {
        playVoice(rawId, null);
    }

    public synchronized void playVoice(int rawId, final OnCompletionListener listener) {
        if (!isCanPlayVoice) return;
        release();
        // The descriptor may be closed once setDataSource has returned, so try-with-resources
        // closes it after start without cutting playback.
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId)) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            start(listener);
        } catch (Exception e) {
            LogUtils.i("VoicePlayMp3", "playVoice " + rawId + ": " + e);
            // A failure at any step releases the half-built player, so the field does not keep a
            // player that never started.
            release();
        }
    }

    public synchronized void playVoice(String path) {
        if (!isCanPlayVoice) return;
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            start(null);
        } catch (Exception e) {
            LogUtils.i("VoicePlayMp3", "playVoice " + path + ": " + e);
            release();
        }
    }

    private void start(final OnCompletionListener listener) throws Exception {
        // The player is not released on completion; it stays in the field until the next playVoice
        // replaces it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) listener.onCompletion(mp);
            }
        });
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public synchronized void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
