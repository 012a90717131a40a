/*
 * Plays a WAV stream through an Android AudioTrack that is set up for 44.1 kHz 16-bit PCM.
 * playVoice starts a PlayVoice runnable on a new thread. That thread calls getDataSize to walk the
 * header up to the data chunk, uses readWavPcm to load that many bytes, and then writes them to
 * the shared track. stop pauses and flushes the shared track, and the optional EndPlay callback
 * fires once a write has finished.
 */
package com.vellemex.ecgapplication.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoicePlay {



    private static final String WAVE_HEADER = "WAVE";
    private static final String CHANNPEL_MONO_HEADER = "fmt ";
    private static final String DATA_HEADER = "data";
    private static final int HEADER_SIZE = 44;
    private static final String CHARSET = "ASCII";

    public void setTag(boolean b) {
        isCanPlayVoice = b;
    }

    /**
     * This is passed as the AudioTrack channel-configuration mask, not as a count; 4 is the
     * AudioFormat constant for mono output.
     */
    private static final int CHANNEL_NUM = 4;
    private static final String RIFF_HEADER = "RIFF";
    private static final int SAMPLE_RATE_HZ = 44100;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;


    private final String TAG = "VoicePlay";

    private AudioTrack m_audioTrackPlayer;
    private boolean canPlayVoice = true;
    private int minBufSize = 0;
    private boolean isPlaying = false;
    /**
     * Set through setTag. While it is false, playVoice returns before it starts a thread.
     */
    private boolean isCanPlayVoice = true;

    private Thread playThread;
    private PlayVoice playVoice;

    public VoicePlay() {

        init();
    }

    /**
     * Plays a wav stream on a background thread.
     *
     * @param inputStream InputStream of the file wav
     */
    public void playVoice(InputStream inputStream) {
        if (!isCanPlayVoice) {
            return;
        }

        if (m_audioTrackPlayer == null) {
            init();
        }
        isPlaying = true;
        playVoice = new PlayVoice(inputStream);
        playThread = new Thread(playVoice);
        playThread.start();
    }

    public void stop() {
        if (m_audioTrackPlayer == null) {
            return;
        }
        // Pause followed by flush drops any PCM still queued in the track. The playing thread is
        // not interrupted.
        if (isPlaying) {
            m_audioTrackPlayer.pause();
            m_audioTrackPlayer.flush();
        }
        playThread = null;
        playVoice = null;
        isPlaying = false;
    }

    private void init() {

        // Doubling the platform minimum gives the stream more room; for example, a minimum of 3528
        // bytes becomes 7056.
        minBufSize = AudioTrack.getMinBufferSize(SAMPLE_RATE_HZ, CHANNEL_NUM, AUDIO_FORMAT) * 2;

        m_audioTrackPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                SAMPLE_RATE_HZ
                , CHANNEL_NUM
                , AUDIO_FORMAT
                , minBufSize
                , AudioTrack.MODE_STREAM);
        m_audioTrackPlayer.setStereoVolume(1.0f, 1.0f);

    }

    /**
     * Reads the first 44 bytes as little-endian and steps through the fmt fields to offset 36. It
     * then checks chunk ids until it finds the data id, and returns that chunk's declared byte
     * length.
     */
    public synchronized int getDataSize(InputStream inputStream) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        inputStream.read(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        ((Buffer) buffer).rewind();
        ((Buffer) buffer).position(buffer.position() + 20);
        int channel = buffer.getShort();


        int sampleRate = buffer.getShort();
        int sampleByteBits = buffer.getInt();
        ((Buffer) buffer).position(buffer.position() + 6);
        int bits = buffer.getShort();

        // skip chunks until the "data" chunk header is reached
        while (buffer.getInt() != 0x61746164/*DATA_HEADER*/) {
            // For a chunk other than data, the next int is its size. The stream already sits past
            // the 44 header bytes, at that chunk's body, so skipping the size (for example 26 for
            // a LIST chunk) lands on the next chunk header, whose 8 bytes are reloaded at the
            // buffer start.
            int i = buffer.getInt();
            inputStream.skip(i);
            ((Buffer) buffer).rewind();
            inputStream.read(buffer.array(), buffer.arrayOffset(), 8);
            ((Buffer) buffer).rewind();
        }


        // The id was consumed by the loop condition, so this int is the data length.
        int fsize = buffer.getInt();
        return fsize;

    }

    public EndPlay endPlay;

    public void setEndPlay(EndPlay endPlay) {
        this.endPlay = endPlay;
    }

    public interface EndPlay {

        void end();
    }

    public class PlayVoice implements Runnable {

        private InputStream inputStream;


        PlayVoice(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        @Override
        public void run() {
            try {
                int dataSize = getDataSize(inputStream);

                byte[] pcmData = readWavPcm(dataSize, inputStream);
                // This locks the same monitor as getDataSize, so header parsing and the
                // play/write/stop sequence of different threads don't interleave.
                synchronized (VoicePlay.this) {
                    m_audioTrackPlayer.play();
                    // In stream mode this write blocks until the track has accepted all the PCM.
                    m_audioTrackPlayer.write(pcmData, 0, dataSize);
                    m_audioTrackPlayer.stop();
                }
                // Runs on the playback thread, and only when no IOException occurred.
                if (endPlay != null) {
                    endPlay.end();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized byte[] readWavPcm(int fsize, InputStream inputStream) throws IOException {

        byte[] buffer = new byte[fsize];
        int off = 0;
        int n;
        // The loop stops when the array is full or read returns zero or less. On a short stream,
        // the tail of the array stays zero.
        while (off < buffer.length && (n = inputStream.read(buffer, off, buffer.length - off)) > 0) {
            off += n;
        }

        return buffer;
    }


}
