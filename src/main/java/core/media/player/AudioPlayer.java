/*
 * Wraps a MediaPlayer created along with the object; the constructor sets looping and routes
 * completion and errors to the listener. play and playAsset record the source, then prepare and
 * start synchronously, and report any exception as error -1. stop is guarded by a flag, and
 * isPlaying reads false once it has run.
 */
package core.media.player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import core.util.ContextHolder;

/**
 * One MediaPlayer for one source. stop() releases it once and tells the listener once.
 */
public class AudioPlayer {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final SimplePlayerListener listener;
    private String source;
    /**
     * Once true it stays true, and the MediaPlayer has been released and cannot be used again.
     */
    private boolean stopped;

    public AudioPlayer(boolean looping, final SimplePlayerListener listener) {
        this.listener = listener;
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With looping on, MediaPlayer does not raise completion, so onComplete comes only
                // from one-shot playback.
                listener.onComplete();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(what, "extra " + extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    public void play(String path) {
        // Recorded before the attempt, so getSource names the path even when playing it failed.
        source = path;
        try {
            mediaPlayer.setDataSource(path);
            start();
        } catch (Exception e) {
            listener.onError(-1, e.getMessage());
        }
    }

    public void playAsset(String name) {
        source = name;
        try {
            AssetFileDescriptor afd = ContextHolder.getContext().getAssets().openFd(name);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Closed once setDataSource has taken what it needs from the descriptor.
            afd.close();
            start();
        } catch (Exception e) {
            listener.onError(-1, e.getMessage());
        }
    }

    private void start() throws Exception {
        // prepare blocks until the source is ready, so this work happens on the calling thread.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public boolean isPlaying() {
        // The flag is checked first because calling isPlaying on a released MediaPlayer throws.
        return !stopped && mediaPlayer.isPlaying();
    }

    public String getSource() {
        return source;
    }

    public void stop() {
        if (stopped) {
            return;
        }
        // The flag is set before release and onStop, so a listener that calls stop again from
        // onStop returns at once.
        stopped = true;
        mediaPlayer.release();
        listener.onStop();
    }
}
