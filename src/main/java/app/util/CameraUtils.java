/*
 * Works out the clockwise rotation, in degrees, to apply to a camera preview so it looks upright
 * for the activity's current display rotation, and returns -1 when the camera id cannot be looked
 * up.
 */
package app.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraUtils {

    public static int getCameraDisplayOrientation(int cameraId, Activity activity) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        // Callers must check for -1 before using the result as degrees.
        if (info == null) {
            return -1;
        }

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // A rotation value outside the four listed cases is treated as 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        // A front camera is mirrored, so the sum is subtracted from 360. For example, orientation
        // 270 with display 0 gives 270, and then (360-270)%360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Adding 360 keeps the value non-negative. For example, orientation 90 with display
            // 270 gives (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    public static Camera.CameraInfo getCameraInfo(int cameraId) {
        // Null when the lookup throws, e.g. for an id with no camera.
        Camera.CameraInfo cameraInfo = null;
        try {
            cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (Exception ignored) {
            cameraInfo = null;
        }
        return cameraInfo;
    }
}
