/*
 * Plays raw sound resources on one MediaPlayer, optionally looping with a pause between rounds.
 * play() resets the player, loads the resource and prepares it asynchronously, and
 * PreparedListener then starts it. For loops, CompletionListener calls scheduleLoop, which posts a
 * message to the main-looper PlaybackHandler, and that handler calls play again after
 * playbackDelay. The enabled switch is static, so every instance shares it. After close() the
 * player is null, so play() returns at once.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SoundPlayer {
    public MediaPlayer player;
    public Context context;
    public Handler handler;
    public static boolean enabled = true;
    public long playbackDelay;
    /**
     * The same message code both posts loop replays and cancels them in reset() and close().
     */
    public final int playMessage = 1500;

    public static boolean isEnabled() {
        return enabled;
    }

    public SoundPlayer(Context context) {
        this.context = context;
        player = new MediaPlayer();
        handler = new PlaybackHandler(this, Looper.getMainLooper());
    }

    public void setEnabled(boolean enabled) {
        SoundPlayer.enabled = enabled;
        if (!SoundPlayer.enabled) {
            reset();
        }
    }

    public void play(final int resId, boolean loop, long delay) {
        // Returns early after close(), for resId -1, or when disabled. Loading errors are
        // swallowed, so nothing plays and no error is reported.
        if (player == null || resId == -1 || !enabled) {
            return;
        }
        // Stored so that each later loop round reuses this delay in scheduleLoop.
        playbackDelay = delay;
        // Clears any pending replay and returns the player to its idle state, which setDataSource
        // needs.
        reset();
        try {
            AssetFileDescriptor fd = context.getResources().openRawResourceFd(resId);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.setOnPreparedListener(new PreparedListener(this));
            if (loop) {
                player.setOnCompletionListener(new CompletionListener(this, resId));
            } else {
                // reset() keeps listeners, so an earlier looping sound's one is dropped here.
                player.setOnCompletionListener(null);
            }
            player.prepareAsync();
        } catch (Exception ignored) {
        }
    }

    public void reset() {
        if (handler != null) {
            handler.removeMessages(playMessage);
        }
        if (player != null) {
            player.reset();
        }
    }

    public void close() {
        if (handler != null) {
            handler.removeMessages(playMessage);
        }
        context = null;
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    // Posts a replay of the sound after the current playback delay.
    public final void scheduleLoop(final int resId) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = playMessage;
            message.obj = resId;
            handler.sendMessageDelayed(message, playbackDelay);
        }
    }
}
