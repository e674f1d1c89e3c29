package ai.advance.liveness.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.FrameLayout;

import app.core.SoundPlayer;
import app.liveness.session.ResultHolder;
import app.liveness.session.detection.callback.DetectionCallback;
import app.model.Response;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the liveness SDK's camera view (the SDK isn't served; its camera and face detector
 * are a device). It plays a face that does each action in turn: it reports each action with its
 * countdown, then checks the result and saves it in ResultHolder, with a plain picture as the face.
 */
public class LivenessView extends FrameLayout {
    private static final Detector.DetectionType[] ACTIONS =
            {Detector.DetectionType.BLINK, Detector.DetectionType.MOUTH, Detector.DetectionType.POS_YAW};
    // each action may take 10 s; the face does it in 2 s
    private static final long ACTION_TIME = 10_000, SECOND = 1_000, DONE_AFTER = 2_000;

    public final SoundPlayer soundPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Detector.DetectorCallback detectorCallback;
    private DetectionCallback listener;
    private int step;
    private Detector.DetectionType current;

    public LivenessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        soundPlayer = new SoundPlayer(context);
    }

    public void init(Detector.DetectorCallback callback) {
        detectorCallback = callback;
        handler.post(callback::onDetectorReady);
    }

    public void startDetection(DetectionCallback listener) {
        this.listener = listener;
        step = -1;
        nextAction();
    }

    private void nextAction() {
        step++;
        if (step < ACTIONS.length) {
            current = ACTIONS[step];
            listener.onDetectionReady();
            countdown(ACTION_TIME);
        } else {
            detectorCallback.showAuthProgress();
            handler.postDelayed(this::saveResult, SECOND);
        }
    }

    private void countdown(long remain) {
        listener.onCountdown(remain);
        handler.postDelayed(ACTION_TIME - remain < DONE_AFTER ? () -> countdown(remain - SECOND) : this::nextAction, SECOND);
    }

    private void saveResult() {
        Bitmap face = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFFE0AC8A);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Response response = new Response();
        response.success = true;
        ResultHolder.saveResult(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), null, response);
        current = Detector.DetectionType.DONE;
        detectorCallback.onAuthResult(true, null, null);
        listener.onDetectionReady();
    }

    public Detector.DetectionType getCurrentDetectionType() {
        return current;
    }

    public void playSound(int resId, boolean loop, long delay) {
        soundPlayer.play(resId, loop, delay);
    }

    public boolean isVertical() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        soundPlayer.close();
    }
}
