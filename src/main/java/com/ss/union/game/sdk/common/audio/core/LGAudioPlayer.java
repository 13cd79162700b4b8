/*
 * Plays one audio source at a time through Android MediaPlayer and forwards its events to a single
 * listener. Each play call first stops and releases the current player, then creates a new one
 * with the looping flag, sets the source and prepares it asynchronously. Playback starts in the
 * prepared callback. The player field marks the current instance, so prepared and completion
 * callbacks from a replaced player are ignored.
 */
package com.ss.union.game.sdk.common.audio.core;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ss.union.game.sdk.common.audio.inter.AudioPlayListenerAdapter;
import com.ss.union.game.sdk.common.audio.inter.IAudioControl;
import com.ss.union.game.sdk.common.audio.inter.IAudioPlayListener;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

// IAudioControl over MediaPlayer
public class LGAudioPlayer implements IAudioControl {
    private MediaPlayer player;
    private boolean looping;
    private boolean playing;
    private String playUrl;
    /**
     * registerPlayListener replaces this rather than adding to it; the no-op adapter lets events
     * fire before any registration.
     */
    private IAudioPlayListener listener = new AudioPlayListenerAdapter();

    public static IAudioControl newAudioPlayer() {
        return new LGAudioPlayer();
    }

    private LGAudioPlayer() {
    }

    @Override
    public IAudioControl setLooping(boolean looping) {
        // Copied into each MediaPlayer when it is created, but the completion check reads this
        // field at the moment of completion.
        this.looping = looping;
        return this;
    }

    @Override
    public IAudioControl registerPlayListener(IAudioPlayListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void playAsset(String assetName) {
        // Recorded before loading, so getPlayUrl reports it even when the source fails to load.
        playUrl = assetName;
        MediaPlayer mp = newPlayer();
        try {
            // try-with-resources closes the descriptor right after setDataSource.
            try (AssetFileDescriptor afd = GlobalApplicationUtils.getContext().getAssets().openFd(assetName)) {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            prepare(mp);
        } catch (Exception e) {
            // Load failures are reported with code -1 rather than thrown.
            listener.onError(-1, "play asset failed: " + e);
        }
    }

    @Override
    public void play(String url) {
        playUrl = url;
        MediaPlayer mp = newPlayer();
        try {
            mp.setDataSource(url);
            prepare(mp);
        } catch (Exception e) {
            listener.onError(-1, "play failed: " + e);
        }
    }

    @Override
    public boolean isPlaying() {
        // True only from the prepared callback until stop, completion or an error.
        return playing;
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public void stop() {
        MediaPlayer mp = player;
        if (mp == null) return;
        // cleared first so a listener calling stop() again does nothing
        player = null;
        playing = false;
        try {
            mp.stop();
        } catch (IllegalStateException ignore) {
            // never started
        }
        mp.release();
        // Fired only when a player existed, so newPlayer's call to stop reports the end of the
        // previous play.
        listener.onStop();
    }

    private void prepare(MediaPlayer mp) {
        // onPrepare comes before the asynchronous prepare; onPlay follows once the player has
        // started.
        listener.onPrepare();
        mp.prepareAsync();
    }

    private MediaPlayer newPlayer() {
        // Releases any current player first, so at most one MediaPlayer is alive per instance.
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setLooping(looping);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (player != mp) return;
                mp.start();
                playing = true;
                listener.onPlay();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                // Completion is swallowed while the looping field is set, even if this player was
                // created before looping was turned on.
                if (player != mp || looping) return;
                playing = false;
                listener.onPlayCompletion();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                playing = false;
                listener.onError(what, "media error " + what + "/" + extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                listener.onBufferingUpdate(percent);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) listener.onBlockStart();
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) listener.onBlockEnd();
                // Buffering start and end become onBlockStart and onBlockEnd; returning false
                // leaves the info unhandled.
                return false;
            }
        });
        return mp;
    }
}
