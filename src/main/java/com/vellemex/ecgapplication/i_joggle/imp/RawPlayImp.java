/*
 * Maps small integer prompt keys to a string resource and to audio clips, and plays those clips
 * through two players. VoicePlay receives an opened raw-resource stream, and VoicePlayMp3 receives
 * a resource id. The constructor fills all three SparseIntArray tables once. Callers may add more
 * string or raw entries later, but these never override the built-in ones. play checks both audio
 * tables for the same key, so a key found in only one table plays on that player alone.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.content.Context;
import android.util.SparseIntArray;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IRawPlay;
import com.vellemex.ecgapplication.ui.rx.RxManager;
import com.vellemex.ecgapplication.utils.VoicePlay;
import com.vellemex.ecgapplication.utils.VoicePlayMp3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RawPlayImp implements IRawPlay {

    /**
     * Cached result of getInstance; holds the object returned by ProxyUtils.getProxy, cast to the
     * interface, not the bare RawPlayImp.
     */
    private static IRawPlay imp;

    private ExecutorService mCachedService;

    private RxManager rxManager;

    private SparseIntArray stringSparseIntArray;
    /**
     * The raw table, which play feeds to VoicePlay, holds only keys 12 and 13 by default. The MP3
     * table covers keys 1 to 11 and 14 to 17, so no key is in both. Keys 12 and 13 map to
     * string_empty in the string table.
     */
    private SparseIntArray rawSparseIntArray;
    private SparseIntArray mp3SparseIntArray;

    /**
     * Builds the single instance lazily under the class lock, and checks for null again inside the
     * lock so two first callers do not each build one.
     */
    public static IRawPlay getInstance() {
        if (imp == null) {
            synchronized (RawPlayImp.class) {
                if (imp == null) {
                    imp = (IRawPlay) ProxyUtils.getProxy(new RawPlayImp(), true);
                }
            }
        }
        return imp;
    }

    private VoicePlay voicePlay;
    private VoicePlayMp3 voicePlayMp3;
    private Context context;

    /**
     * The tables are filled before the players are created. Both players start with the saved
     * is_open flag, which falls back to true when it was never stored.
     */
    public RawPlayImp() {
        context = ECGApplication.getECGApplicationContext();
        if (mCachedService == null) {
            mCachedService = Executors.newCachedThreadPool();
        }
        if (rxManager == null) {
            rxManager = new RxManager();
        }
        stringSparseIntArray = new SparseIntArray();
        rawSparseIntArray = new SparseIntArray();
        mp3SparseIntArray = new SparseIntArray();
        initRaw();
        if (voicePlay == null) {
            voicePlay = new VoicePlay();
            voicePlay.setTag(ECGApplication.getSpUtils().getBoolean("is_open", true));
            voicePlay.setEndPlay(null);
        }
        if (voicePlayMp3 == null) {
            voicePlayMp3 = new VoicePlayMp3(context);
            voicePlayMp3.setTag(ECGApplication.getSpUtils().getBoolean("is_open", true));
        }
    }

    /**
     * Built-in assignments; initString and initRaw run later and skip any key already set here.
     */
    private void initRaw() {
        stringSparseIntArray.put(1, R.string.string_device_bond_success);
        stringSparseIntArray.put(2, R.string.string_bond_faild_alreadybond);
        stringSparseIntArray.put(3, R.string.string_donottouchmetal);
        stringSparseIntArray.put(4, R.string.string_found_not_bond_device);
        stringSparseIntArray.put(5, R.string.string_lowpower);
        stringSparseIntArray.put(6, R.string.string_too_big_noise);
        stringSparseIntArray.put(7, R.string.string_nosie_big_test_agian);
        stringSparseIntArray.put(8, R.string.string_open_ble);
        stringSparseIntArray.put(9, R.string.string_no_bonded_device);
        stringSparseIntArray.put(10, R.string.string_prepare_usb);
        stringSparseIntArray.put(11, R.string.string_press_power_btn);
        stringSparseIntArray.put(12, R.string.string_empty);
        stringSparseIntArray.put(13, R.string.string_empty);
        stringSparseIntArray.put(14, R.string.string_touch_metal);
        stringSparseIntArray.put(15, R.string.string_device_unbond_faild);
        stringSparseIntArray.put(16, R.string.string_usb_in);
        stringSparseIntArray.put(17, R.string.string_usb_out);
        stringSparseIntArray.put(18, R.string.string_checking);

        rawSparseIntArray.put(12, R.raw.rentara_test_begin);
        rawSparseIntArray.put(13, R.raw.rentara_test_over);

        mp3SparseIntArray.put(1, R.raw.rentara_bind_device_success);
        mp3SparseIntArray.put(2, R.raw.rentara_bind_other_device);
        mp3SparseIntArray.put(3, R.raw.rentara_donottouchmetal);
        mp3SparseIntArray.put(4, R.raw.rentara_found_new_device);
        mp3SparseIntArray.put(5, R.raw.rentara_lowpower);
        mp3SparseIntArray.put(6, R.raw.rentara_noise_body);
        mp3SparseIntArray.put(7, R.raw.rentara_nosie_big_test_agian);
        mp3SparseIntArray.put(8, R.raw.rentara_open_ble);
        mp3SparseIntArray.put(9, R.raw.rentara_please_bind_device);
        mp3SparseIntArray.put(10, R.raw.rentara_prepare_usb);
        mp3SparseIntArray.put(11, R.raw.rentara_press_power_btn);
        mp3SparseIntArray.put(14, R.raw.rentara_touch_metal);
        mp3SparseIntArray.put(15, R.raw.rentara_unbind_device_faild);
        mp3SparseIntArray.put(16, R.raw.rentara_usb_in);
        mp3SparseIntArray.put(17, R.raw.rentara_usb_out);
    }

    /**
     * Adds a caller entry only when its key is absent, so built-in and earlier entries win. For
     * example, passing {1→x, 19→y} leaves key 1 unchanged and adds key 19.
     */
    @Override
    public void initString(SparseIntArray sparseIntArray) {
        int size = sparseIntArray.size();
        for (int i = 0; i < size; i++) {
            int key = sparseIntArray.keyAt(i);
            if (stringSparseIntArray.indexOfKey(key) < 0) {
                stringSparseIntArray.put(key, sparseIntArray.get(key));
            }
        }
    }

    /**
     * Same merge rule as initString, but for the raw table. Keys added here become playable
     * through play, not through playMp3.
     */
    @Override
    public void initRaw(SparseIntArray sparseIntArray) {
        int size = sparseIntArray.size();
        for (int i = 0; i < size; i++) {
            int key = sparseIntArray.keyAt(i);
            if (rawSparseIntArray.indexOfKey(key) < 0) {
                rawSparseIntArray.put(key, sparseIntArray.get(key));
            }
        }
    }

    @Override
    public void setTag(boolean tag) {
        if (voicePlay != null) {
            voicePlay.setTag(tag);
        }
        if (voicePlayMp3 != null) {
            voicePlayMp3.setTag(tag);
        }
    }

    /**
     * Always stops VoicePlay first, then starts the raw clip if one exists and the MP3 clip if one
     * exists. With the default tables, key 12 plays only the raw clip and key 5 only the MP3 clip.
     * An unknown key just stops VoicePlay.
     */
    @Override
    public void play(int key) {
        if (voicePlay != null) {
            voicePlay.stop();
            if (rawSparseIntArray.indexOfKey(key) >= 0) {
                voicePlay.playVoice(context.getResources().openRawResource(rawSparseIntArray.get(key)));
            }
        }
        if (voicePlayMp3 != null && mp3SparseIntArray.indexOfKey(key) >= 0) {
            voicePlayMp3.playVoice(mp3SparseIntArray.get(key));
        }
    }

    /**
     * MP3-only variant that forwards a completion listener. A key with no MP3 entry is ignored,
     * and the listener is never passed on.
     */
    @Override
    public void playMp3(int key, VoicePlayMp3.OnCompletionListener onCompletionListener) {
        if (voicePlayMp3 != null && mp3SparseIntArray.indexOfKey(key) >= 0) {
            voicePlayMp3.playVoice(mp3SparseIntArray.get(key), onCompletionListener);
        }
    }

    @Override
    public void stop() {
        voicePlay.stop();
        voicePlayMp3.onPause();
    }

    /**
     * SparseIntArray.get returns 0 for an unregistered key, so callers get 0 instead of a resource
     * id.
     */
    @Override
    public int getStringOfSparseKey(int key) {
        return stringSparseIntArray.get(key);
    }

    /**
     * Same 0 fallback for keys outside the raw table, which by default holds only 12 and 13.
     */
    @Override
    public int getRawOfSparseKey(int key) {
        return rawSparseIntArray.get(key);
    }
}
