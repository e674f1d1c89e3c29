/*
 * Passes the end of a camera autofocus run to the view's autofocus handler, whether or not
 * focusing succeeded.
 */
package app.camera;

import ai.advance.common.camera.GuardianCameraView;

import android.hardware.Camera;

public class AutoFocusListener implements Camera.AutoFocusCallback {
    public final GuardianCameraView view;

    public AutoFocusListener(GuardianCameraView view) {
        this.view = view;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        GuardianCameraView.getAutoFocusHandler(view).onAutoFocusFinished();
    }
}
