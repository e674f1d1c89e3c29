/*
 * Turns device orientation readings into a picture rotation for camera 0 and stores the result in
 * the activity's pictureRotation field.
 */
package app.ui.listeners;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

import com.obrarel.danakita.CameraActivity;

/**
 * 相机方向监听, 计算照片旋转角度
 */
public class CameraOrientationListener extends OrientationEventListener {

    public final CameraActivity activity;

    public CameraOrientationListener(CameraActivity cameraActivity, Context context) {
        super(context);
        this.activity = cameraActivity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // With no known orientation, the previous rotation is kept.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, cameraInfo);
        // 方向取整到 90 度
        int rounded = (((orientation + 45) / 90) * 90) % 360;
        // A front camera subtracts the device angle and adds 360 to stay non-negative. For
        // example, a sensor at 270 with rounded 90 gives 180, and a back sensor at 90 gives 180
        // too.
        activity.pictureRotation = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (cameraInfo.orientation - rounded) + 360 : cameraInfo.orientation + rounded) % 360;
    }

}
