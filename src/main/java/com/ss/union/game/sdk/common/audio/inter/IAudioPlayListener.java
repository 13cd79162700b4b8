/*
 * Callbacks for the stages of audio playback: prepare, buffering and seek events, then play,
 * pause, progress, completion, stop or error.
 */
package com.ss.union.game.sdk.common.audio.inter;

public interface IAudioPlayListener {
    void onPrepare();

    void onBufferingUpdate(int percent);

    void onBlockStart();

    void onBlockEnd();

    void onSeekStart();

    void onSeekEnd();

    void onPlay();

    void onStop();

    /**
     * Carries position and duration in milliseconds plus the buffered percent.
     */
    void onPlayProgress(int currentMs, int totalMs, int bufferedPercent);

    void onPlayCompletion();

    void onPause();

    void onError(int code, String msg);
}
