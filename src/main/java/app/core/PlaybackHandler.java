/*
 * Runs on the looper it is given. It turns the delayed play messages posted by
 * SoundPlayer.scheduleLoop into a new looping play of the resource id the message carries, using
 * the player's current delay.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PlaybackHandler extends Handler {
    public final SoundPlayer soundPlayer;

    public PlaybackHandler(SoundPlayer soundPlayer, Looper looper) {
        super(looper);
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == soundPlayer.playMessage && soundPlayer.handler != null) {
            int resId = (int) message.obj;
            soundPlayer.play(resId, true, soundPlayer.playbackDelay);
        }
    }
}
