/*
 * Starts playback once asynchronous preparation ends. It uses the player held by SoundPlayer, not
 * the player passed to the callback.
 */
package app.core;

import android.media.MediaPlayer;

public class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final SoundPlayer soundPlayer;

    public PreparedListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        soundPlayer.player.start();
    }
}
