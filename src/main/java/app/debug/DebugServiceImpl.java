/*
 * Implements the debug service by handing music playback to MusicPlayer and version display to
 * SdkVersionFragment. It is served as one lazily created shared instance.
 */
package app.debug;

import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.v.core.VGameCore;

import app.config2.SdkVersions;

public class DebugServiceImpl implements IDebugService {

    /**
     * The holder class is loaded, and the instance built, only on the first call.
     */
    public static IDebugService getInstance() {
        return DebugServiceHolder.INSTANCE;
    }

    @Override
    public void playBackgroundMusic() {
        MusicPlayer.getInstance().playDefaultMusic();
    }

    @Override
    public void showSdkVersion() {
        // Does nothing until the SDK reports successful initialization.
        if (!VGameCore.isSdkInitSuccess()) return;
        SdkVersionFragment.show();
    }

    @Override
    public void stopBackgroundMusic() {
        MusicPlayer.getInstance().stopMusic();
    }

    @Override
    public String getSdkVersion() {
        // Returns the build number as text, for example "1451", not the dotted SDK_VERSION.
        return String.valueOf(SdkVersions.BUILD_NUMBER);
    }

    private static class DebugServiceHolder {
        private static final IDebugService INSTANCE = new DebugServiceImpl();
    }
}
