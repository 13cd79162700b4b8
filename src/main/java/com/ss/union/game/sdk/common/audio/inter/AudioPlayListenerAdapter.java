/*
 * Gives each IAudioPlayListener callback an empty body, so a subclass overrides only the playback
 * events it cares about.
 */
package com.ss.union.game.sdk.common.audio.inter;

public class AudioPlayListenerAdapter implements IAudioPlayListener {
    @Override
    public void onPrepare() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onBlockStart() {
    }

    @Override
    public void onBlockEnd() {
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onSeekEnd() {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPlayProgress(int currentMs, int totalMs, int bufferedPercent) {
    }

    @Override
    public void onPlayCompletion() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Errors are also ignored by default, so a subclass that needs failure handling must override
     * this method too.
     */
    @Override
    public void onError(int code, String msg) {
    }
}
