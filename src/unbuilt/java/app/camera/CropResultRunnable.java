/*
 * Runs on the UI thread to give a cropped frame, after GuardianCameraView.processPicture, to the
 * view's picture callback. It does nothing when the activity or the callback is null.
 */
package app.camera;

import ai.advance.common.camera.GuardianCameraView;

import android.graphics.Bitmap;

public class CropResultRunnable implements Runnable {
    public final FrameProcessor owner;
    public final Bitmap bitmap;

    public CropResultRunnable(FrameProcessor owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (owner.view.mActivity != null && owner.view.pictureCallback != null) {
            owner.view.pictureCallback.onPictureTaken(GuardianCameraView.processPicture(owner.view, bitmap));
        }
    }
}
