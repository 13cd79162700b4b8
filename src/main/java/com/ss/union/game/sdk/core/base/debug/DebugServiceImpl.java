/*
 * Implements the debug service as a lazily built singleton, held in a holder class. It shows a
 * version screen, reports the version code, and starts or stops looping background music through
 * MusicPlayer.
 */
package com.ss.union.game.sdk.core.base.debug;

import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.music.MusicPlayer;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.v.core.VGameCore;

public class DebugServiceImpl implements IDebugService {

    private static class InstanceHolder {
        private static final IDebugService INSTANCE = new DebugServiceImpl();
    }

    public static IDebugService getInstance() {
        return DebugServiceImpl.InstanceHolder.INSTANCE;

    }

    @Override
    public void showSdkVersion() {
        // Showing the version screen does nothing until SDK initialisation has succeeded.
        if(!VGameCore.isSdkInitSuccess()){
            return;
        }
        SdkVersionFragment.show();
    }

    @Override
    public String getSdkVersion() {
        // Returns the numeric code as text, for example "1450", not the dotted name.
        return SDKVersion.LG_SDK_VERSION_CODE+"";
    }

    @Override
    public void playBackgroundMusic() {
        MusicPlayer.getInstance().playDefaultMusic();
    }

    @Override
    public void stopBackgroundMusic() {
        MusicPlayer.getInstance().stopMusic();
    }
}
