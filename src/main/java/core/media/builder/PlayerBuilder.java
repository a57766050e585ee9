/*
 * A fluent factory for AudioPlayer. create starts with looping off, setLooping changes it, and
 * build passes the flag and the listener to a player.
 */
package core.media.builder;

import core.media.player.AudioPlayer;
import core.media.player.SimplePlayerListener;

public class PlayerBuilder {

    private boolean looping;

    public static PlayerBuilder create() {
        return new PlayerBuilder();
    }

    public PlayerBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public AudioPlayer build(SimplePlayerListener listener) {
        // Each call makes a new player with its own MediaPlayer.
        return new AudioPlayer(looping, listener);
    }
}
