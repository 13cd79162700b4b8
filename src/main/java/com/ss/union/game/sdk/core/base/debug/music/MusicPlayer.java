/*
 * Plays one looping background track at a time for debug use, either a bundled asset or a URL.
 * Each new request stops the current player and builds a fresh one. The player's stop, error and
 * completion callbacks clear the shared field, so a null player means nothing is active.
 */
package com.ss.union.game.sdk.core.base.debug.music;

import com.ss.union.game.sdk.common.audio.core.LGAudioPlayer;
import com.ss.union.game.sdk.common.audio.inter.AudioPlayListenerAdapter;
import com.ss.union.game.sdk.common.audio.inter.IAudioControl;

public class MusicPlayer {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MusicPlayer instance;

    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }

    private MusicPlayer() {

    }

    IAudioControl player;

    public void playDefaultMusic() {
        // 播放中
        if (player != null && player.isPlaying()) {
            return;
        }
        releasePlayer();

        player = createPlayer();
        player.playAsset("music_suwei.mp3");
    }

    public void playUrl(final String url) {
        if (player != null && player.isPlaying()) {
            String playUrl = player.getPlayUrl();
            // If the same URL is already playing, it keeps playing instead of restarting from the
            // beginning.
            if (playUrl.equals(url)) {
                return;
            }
        }
        releasePlayer();

        player = createPlayer();
        player.play(url);
    }

    public void stopMusic() {
        releasePlayer();
    }

    private IAudioControl createPlayer() {
        return LGAudioPlayer.newAudioPlayer()
                .setLooping(true)
                .registerPlayListener(new AudioPlayListenerAdapter() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        releasePlayer();
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        super.onError(errorCode, errorInfo);
                        releasePlayer();
                    }

                    @Override
                    public void onPlayCompletion() {
                        super.onPlayCompletion();
                        releasePlayer();
                    }
                });
    }

    private void releasePlayer() {
        if (player != null) {
            player.stop();
        }
        // Cleared even when already null, so the next play call always builds a new player.
        player = null;
    }
}
