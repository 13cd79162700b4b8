package com.ss.union.game.sdk.common.audio.inter;

public interface IAudioControl {
    IAudioControl setLooping(boolean looping);

    IAudioControl registerPlayListener(IAudioPlayListener listener);

    // a file in the app's assets
    void playAsset(String assetName);

    void play(String url);

    boolean isPlaying();

    String getPlayUrl();

    // releases the player; onStop fires once per play
    void stop();
}
