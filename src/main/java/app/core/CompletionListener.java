/*
 * Replays a sound when the media player finishes it. On completion it asks its SoundPlayer to post
 * a delayed replay of the stored resource id.
 */
package app.core;

import android.media.MediaPlayer;

public class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final SoundPlayer soundPlayer;
    public final int resId;

    public CompletionListener(SoundPlayer soundPlayer, int resId) {
        this.soundPlayer = soundPlayer;
        this.resId = resId;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        soundPlayer.scheduleLoop(resId);
    }
}
