/*
 * Plays one looping background track at a time through a single shared AudioPlayer. Every start
 * first releases any current player and builds a new one. The player's completion, error and stop
 * callbacks release it again, which clears the field.
 */
package app.debug;

import core.media.builder.PlayerBuilder;
import core.media.player.AudioPlayer;
import core.media.player.SimplePlayerListener;

public class MusicPlayer {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile MusicPlayer instance;
    AudioPlayer player;

    private MusicPlayer() {
    }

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

    /**
     * Each play gets a fresh looping player, and its listener ties the end of that player's life
     * back to releasePlayer.
     */
    private AudioPlayer createPlayer() {
        return PlayerBuilder.create()
                .setLooping(true)
                .build(new SimplePlayerListener() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        MusicPlayer.this.releasePlayer();
                    }

                    @Override
                    public void onError(int what, String msg) {
                        super.onError(what, msg);
                        MusicPlayer.this.releasePlayer();
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        MusicPlayer.this.releasePlayer();
                    }
                });
    }

    /**
     * Stops the player if there is one and clears the field, so later isPlaying checks see no
     * player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
        }
        player = null;
    }


    public void playMusic(String path) {
        // Only a track that is already playing from the same path is left alone; anything else is
        // replaced.
        if (player != null && player.isPlaying()) {
            if (player.getSource().equals(path)) {
                return;
            }
        }
        releasePlayer();
        player = createPlayer();
        player.play(path);
    }


    public void playDefaultMusic() {
        String path = "music_suwei.mp3";
        // Any playing track, even a different one started by playMusic, makes this call a no-op.
        if (player != null && player.isPlaying()) {
            return;
        }
        releasePlayer();
        player = createPlayer();
        player.playAsset(path);
    }

    public void stopMusic() {
        releasePlayer();
    }
}
