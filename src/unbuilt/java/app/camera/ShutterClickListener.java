/*
 * Forwards a click on whatever view it is attached to as a shutter press on its
 * GuardianCameraView. The click parameter shadows the field, which is why the field is reached
 * through this.
 */
package app.camera;

import ai.advance.common.camera.GuardianCameraView;

import android.view.View;

public class ShutterClickListener implements View.OnClickListener {
    public final GuardianCameraView view;

    public ShutterClickListener(GuardianCameraView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.onShutterClicked();
    }
}
