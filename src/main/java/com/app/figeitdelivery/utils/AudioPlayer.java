/*
 * Keeps at most one ToneGenerator, creating a fresh one for each play and releasing it on stop.
 * The Context argument is not stored.
 */
package com.app.figeitdelivery.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the ringing tone the caller hears while an outgoing call is progressing.
 */
public class AudioPlayer {

    private ToneGenerator progressTone;

    public AudioPlayer(Context context) {
    }

    public void playProgressTone() {
        // Stopping first releases any tone still playing, so repeated calls never leave an old
        // generator unreleased.
        stopProgressTone();
        progressTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
        progressTone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    public void stopProgressTone() {
        if (progressTone != null) {
            progressTone.stopTone();
            progressTone.release();
            progressTone = null;
        }
    }
}
