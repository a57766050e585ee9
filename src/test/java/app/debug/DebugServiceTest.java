/*
 * Checks the debug service's background music and its version screen. The media info provider
 * gives every source a length of 1000 ms so the MediaPlayer shadow can prepare and play it.
 * MusicPlayer keeps one AudioPlayer in its player field, replaces it when the source changes, and
 * sets it to null on stop.
 */
package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import core.media.player.AudioPlayer;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class DebugServiceTest {

    @Test
    public void backgroundMusicLoopsUntilStopped() {
        TestGame.attach();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        MusicPlayer music = MusicPlayer.getInstance();
        DebugServiceImpl.getInstance().playBackgroundMusic();
        // The first play uses the bundled track.
        AudioPlayer bundled = music.player;
        assertEquals("music_suwei.mp3", bundled.getSource());
        // Waiting 2500 ms outlasts the 1000 ms track, so isPlaying shows that the track loops
        // instead of ending.
        TestGame.idleFor(2500);
        assertTrue(bundled.isPlaying());
        DebugServiceImpl.getInstance().playBackgroundMusic();
        // Playing again while already playing keeps the same player.
        assertSame(bundled, music.player);

        // A new path stops the old player and makes a new one, while repeating the same path
        // reuses that new player.
        music.playMusic("/sdcard/a.mp3");
        AudioPlayer other = music.player;
        assertFalse(bundled.isPlaying());
        assertEquals("/sdcard/a.mp3", other.getSource());
        music.playMusic("/sdcard/a.mp3");
        assertSame(other, music.player);

        DebugServiceImpl.getInstance().stopBackgroundMusic();
        assertNull(music.player);
        assertFalse(other.isPlaying());
        // The version string is the version code, 1451, the same value the other tests pass to
        // init.
        assertEquals("1451", DebugServiceImpl.getInstance().getSdkVersion());
    }

    @Test
    public void theVersionScreenShowsOnlyAfterInit() {
        TestGame.attach();
        Activity game = TestGame.activity();
        DebugServiceImpl.getInstance().showSdkVersion();
        // executePendingTransactions commits any dialog at once, so findFragmentByTag can see it.
        game.getFragmentManager().executePendingTransactions();
        assertNull(game.getFragmentManager().findFragmentByTag("StandardFragmentDialog"));

        // Marks init as succeeded with arbitrary strings. After this, showSdkVersion adds the
        // dialog.
        SdkInitManager.dispatchInitSuccess("d", "i", "s", "u");
        DebugServiceImpl.getInstance().showSdkVersion();
        game.getFragmentManager().executePendingTransactions();
        assertNotNull(game.getFragmentManager().findFragmentByTag("StandardFragmentDialog"));
    }
}
