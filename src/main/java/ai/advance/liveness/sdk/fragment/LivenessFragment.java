/*
 * Runs a liveness check screen: once the activity exists it binds the screen's views, then starts
 * the detector, and the callbacks drive the rest. onDetectorReady starts detection, and
 * onDetectionReady plays the action prompt and shows its tip text and frame animation. Warn codes
 * replace the tip text and countdown ticks update the timer. A failure stores a message in
 * ResultHolder and closes the activity. View fields are set in initViews and the animation cache
 * in setupDetector, so both must run before any callback reads them.
 */
package ai.advance.liveness.sdk.fragment;

import app.core.SoundPlayer;
import app.liveness.session.detection.callback.DetectionCallback;
import app.liveness.session.ResultHolder;
import app.liveness.session.ui.listener.BackClickListener;
import app.liveness.session.ui.listener.CheckChangeListener;
import app.liveness.session.ui.listener.DialogClickListener;
import app.liveness.session.ui.listener.DetectorListener;

import ai.advance.liveness.lib.Detector;
import ai.advance.liveness.lib.LivenessView;
import ai.advance.liveness.sdk.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Needs to be placed into your view container.
 * New instance from LivenessFragment.newInstance()
 */
public class LivenessFragment extends Fragment implements Detector.DetectorCallback, DetectionCallback {

    public ImageView maskView;
    public LivenessView livenessView;
    public TextView tipTextView;
    public ImageView tipImageView;
    public TextView timerTextView;
    public View progressLayout;
    public CheckBox voiceCheckBox;
    /**
     * Null until showAuthProgress first runs, then replaced on each call; onAuthResult and release
     * dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Keyed by drawable resource id so each animation is loaded once and reused; setupDetector
     * creates a new one, dropping earlier entries.
     */
    public SparseArray<AnimationDrawable> animationCache;

    public static LivenessFragment newInstance(){
        return new LivenessFragment();
    }

    public final void setTipText(@StringRes int text) {
        tipTextView.setText(text);
    }

    /**
     * Looks views up through the activity rather than the fragment's own root, so the inflated
     * layout must already be attached to the activity, as it is by onActivityCreated. With no
     * activity it returns early and leaves the view fields null.
     */
    public void initViews() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        maskView = activity.findViewById(R.id.mask_view);
        livenessView = activity.findViewById(R.id.liveness_view);
        tipImageView =  activity.findViewById(R.id.tip_image_view);
        tipTextView = activity.findViewById(R.id.tip_text_view);
        timerTextView = activity.findViewById(R.id.timer_text_view_camera_activity);
        progressLayout = activity.findViewById(R.id.progress_layout);
        voiceCheckBox = activity.findViewById(R.id.voice_check_box);

        activity.findViewById(R.id.back_view_camera_activity).setOnClickListener(new BackClickListener(this, activity));

        // The box is set from the shared sound setting before the listener is added, so this
        // initial setChecked does not reach CheckChangeListener.
        voiceCheckBox.setChecked(SoundPlayer.isEnabled());
        voiceCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
    }

    /**
     * Makes the voice toggle visible and picks the spoken prompt for the current action; when the
     * type is null or has no case, audio stays -1 and that is passed to playSound.
     */
    public final void startDetection() {
        if (voiceCheckBox.getVisibility() != View.VISIBLE) {
            voiceCheckBox.setVisibility(View.VISIBLE);
        }
        int audio = -1;
        Detector.DetectionType detectionType = livenessView.getCurrentDetectionType();
        if (detectionType != null) {
            switch (detectionType) {
                case POS_YAW:
                    audio = R.raw.action_turn_head;
                    break;
                case MOUTH:
                    audio = R.raw.action_open_mouth;
                    break;
                case BLINK:
                    audio = R.raw.action_blink;
                    break;
            }
        }
        // play the action sound after a 1.5 s delay
        livenessView.playSound(audio, true, 1500L);
    }

    /**
     * Also reached from onDetectionFailed after it stores the failure text in ResultHolder; the
     * result code is RESULT_OK in both cases.
     */
    public final void finishWithResult() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Sets the tip text and starts the frame animation for the current action, for example BLINK
     * gives liveness_blink and anim_frame_blink. Returns without changes when no action is
     * current. The drawable comes from the cache, so a repeated call restarts the same instance.
     */
    public final void showDetectionTip() {
        Detector.DetectionType detectionType = livenessView.getCurrentDetectionType();
        if (detectionType == null) {
            return;
        }
        int tipText = 0;
        switch (detectionType) {
            case POS_YAW:
                tipText = R.string.liveness_pos_raw;
                break;
            case MOUTH:
                tipText = R.string.liveness_mouse;
                break;
            case BLINK:
                tipText = R.string.liveness_blink;
                break;
        }
        setTipText(tipText);
        AnimationDrawable drawable = getAnimationDrawable(detectionType);
        tipImageView.setImageDrawable(drawable);
        drawable.start();
    }

    @Override
    public void onDetectionReady() {
        startDetection();
        showDetectionTip();
        timerTextView.setBackgroundResource(R.drawable.liveness_shape_right_timer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setupDetector();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_liveness,container,false);
    }

    @Override
    public void onDetach() {
        release();
        super.onDetach();
    }

    @Override
    public void onDetectorReady() {
        livenessView.startDetection(new DetectorListener(this));
    }

    /**
     * The dialog is dismissed before the view is destroyed; livenessView must already have been
     * found by initViews.
     */
    public void release(){
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        livenessView.destroy();
    }

    /**
     * The cache is created before init because detector callbacks lead to getAnimationDrawable,
     * which reads it; init receives this fragment as its callback.
     */
    public final void setupDetector() {
        animationCache = new SparseArray<>();
        livenessView.init(this);
    }

    @Override
    public void onWarnCode(Detector.WarnCode warnCode) {
        if (isAdded()) {
            showWarnTip(warnCode);
        }
    }

    /**
     * Orientation is checked first: when the view is not vertical, every code, null included,
     * shows the hold-vertical tip. In vertical mode a null code changes nothing. FACENOTSTILL and
     * FACECAPTURE share one text, and FACEINACTION restores the current action's tip instead of a
     * warning.
     */
    public final void showWarnTip(Detector.WarnCode warnCode) {
        if (livenessView.isVertical()) {
            if (warnCode == null) {
                return;
            }
            switch (warnCode) {
                case FACEMISSING:
                    setTipText(R.string.liveness_no_people_face);
                    break;
                case FACESMALL:
                    setTipText(R.string.liveness_tip_move_closer);
                    break;
                case FACELARGE:
                    setTipText(R.string.liveness_tip_move_furthre);
                    break;
                case FACENOTCENTER:
                    setTipText(R.string.liveness_move_face_center);
                    break;
                case FACENOTFRONTAL:
                    setTipText(R.string.liveness_frontal);
                    break;
                case FACENOTSTILL:
                case FACECAPTURE:
                    setTipText(R.string.liveness_still);
                    break;
                case FACEINACTION:
                    showDetectionTip();
                    break;
            }
        } else {
            setTipText(R.string.liveness_hold_phone_vertical);
        }
    }

    /**
     * Maps the action to a frame-animation resource id and uses that id as the cache key. On a
     * miss it loads through getResources and stores the result, so two MOUTH lookups return the
     * same drawable object.
     */
    public AnimationDrawable getAnimationDrawable(Detector.DetectionType detectionType) {
        int resId = -1;
        if (detectionType != null) {
            switch (detectionType) {
                case POS_YAW:
                    resId = R.drawable.anim_frame_turn_head;
                    break;
                case MOUTH:
                    resId = R.drawable.anim_frame_open_mouse;
                    break;
                case BLINK:
                    resId = R.drawable.anim_frame_blink;
                    break;
            }
        }
        AnimationDrawable drawable = animationCache.get(resId);
        if (drawable == null) {
            drawable = (AnimationDrawable) getResources().getDrawable(resId);
            animationCache.put(resId, drawable);
        }
        return drawable;
    }

    @Override
    public void showAuthProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.liveness_auth_check));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType failedType, Detector.DetectionType actionType) {
        if (!isAdded()) {
            return;
        }
        switch (failedType) {
            case WEAKLIGHT:
                setTipText(R.string.liveness_weak_light);
                break;
            case STRONGLIGHT:
                setTipText(R.string.liveness_too_light);
                break;
            default: {
                String tips = null;
                switch (failedType) {
                    case FACEMISSING:
                        switch (actionType) {
                            case POS_YAW:
                                tips = getString(R.string.liveness_failed_reason_facemissing_pos_yaw);
                                break;
                            case MOUTH:
                            case BLINK:
                                tips = getString(R.string.liveness_failed_reason_facemissing_blink_mouth);
                                break;
                        }
                        break;
                    case TIMEOUT:
                        tips = getString(R.string.liveness_failed_reason_timeout);
                        break;
                    case MULTIPLEFACE:
                        tips = getString(R.string.liveness_failed_reason_multipleface);
                        break;
                    case MUCHMOTION:
                        tips = getString(R.string.liveness_failed_reason_muchaction);
                        break;
                }
                ResultHolder.setMessage(tips);
                finishWithResult();
                break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCountdown(long remainTime) {
        if (!isAdded()) {
            return;
        }
        int time = (int) (remainTime / 1000);
        timerTextView.setText(time + "s");
    }

    @Override
    public void onAuthResult(boolean success, String code, String msg) {
        // The dialog is dismissed before the isAdded check so it closes even when the fragment is
        // already gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The answer may arrive after detach; strings and the dialog need an attached fragment.
        if (!isAdded()) {
            return;
        }
        if (success) {
            // showWarnTip(null) only changes the screen when the view is not vertical, where it
            // shows the hold-vertical tip.
            showWarnTip(null);
        } else {
            // A NO_RESPONSE code swaps in a local text; the resulting message goes both to the
            // dialog and to its DialogClickListener.
            if ("NO_RESPONSE".equals(code)) {
                msg = getString(R.string.liveness_failed_reason_auth_failed);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(msg)
                        .setPositiveButton(R.string.liveness_perform, new DialogClickListener(this, msg))
                        .create();
                dialog.show();
            }
        }
    }
}
