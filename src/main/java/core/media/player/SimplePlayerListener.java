/*
 * A listener with empty defaults, so callers override only the player events they need.
 */
package core.media.player;

public class SimplePlayerListener {

    public void onComplete() {
    }

    public void onError(int what, String msg) {
    }

    public void onStop() {
    }
}
