package app.liveness.session.ui.listener;

import ai.advance.liveness.sdk.fragment.LivenessFragment;

import android.content.DialogInterface;

import app.liveness.session.ResultHolder;

/**
 * The button of the dialog that tells the check failed: the message becomes the result and the
 * liveness screen ends.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final LivenessFragment fragment;
    public final String message;

    public DialogClickListener(LivenessFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before the screen ends.
        dialog.dismiss();
        // Stored before finishWithResult, so the message is already held when the screen ends.
        ResultHolder.setMessage(message);
        fragment.finishWithResult();
    }
}
