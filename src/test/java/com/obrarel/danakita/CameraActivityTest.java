/*
 * Drives CameraActivity under Robolectric through granting the camera permission, the preview
 * surface arriving, the shutter, the picture, confirming, and pausing and resuming. The tests call
 * the activity's listener methods directly in place of the system callbacks, and read its camera,
 * previewPanel and cameraView fields to check its state. The main result checked is the cached
 * ktp.jpg, whose path comes back as the result Intent's data, and whose size is the frame's share
 * of the picture.
 */
package com.obrarel.danakita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;

import danakita.kk1009.com.R;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Test
    public void shutterAndConfirmWriteTheJpegCroppedToTheFrame() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant comes before setupActivity so the activity finds the permission already held
        // when it starts; the second test covers the ungranted path.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        CameraActivity activity = Robolectric.setupActivity(CameraActivity.class);
        // Runs the work posted during creation before the surface arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // The 320x426 surface size is the preview size that the crop arithmetic below divides by.
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 426);
        assertTrue(shadowOf(activity.camera).isPreviewing());

        // The click only asks the camera for a picture; its bytes arrive through the
        // onPictureTaken call below.
        activity.findViewById(R.id.shutter_botton).performClick();
        // The shadow camera's picture has no bytes: the real camera's JPEG comes as it would.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.onPictureTaken(jpeg.toByteArray(), activity.camera);
        // After the picture the preview stops and the review panel appears until the user
        // confirms.
        assertFalse(shadowOf(activity.camera).isPreviewing());
        assertEquals(View.VISIBLE, activity.previewPanel.getVisibility());

        activity.findViewById(R.id.confirm).performClick();
        // The result data is compared with the plain file path, not a file URI.
        File photo = new File(app.getExternalCacheDir(), "ktp.jpg");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(photo.getPath(), shadowOf(activity).getResultIntent().getData().toString());
        Bitmap cropped = BitmapFactory.decodeFile(photo.getPath());
        // The 300x190 frame over the 320x426 preview; the picture lies on its side.
        assertEquals(640 * 190 / 426, cropped.getWidth());
        // Integer arithmetic: 640*190 = 121600, and 121600/426 truncates to 285, while 480*300/320
        // = 450; the picture's 640 side runs along the preview's 426 side.
        assertEquals(480 * 300 / 320, cropped.getHeight());
        // Confirming also finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheGrantItAsksTheShutterWaitsAndTheGrantStartsThePreview() {
        CameraActivity activity = Robolectric.setupActivity(CameraActivity.class);
        // With no grant held, starting the screen asks for the permission with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.findViewById(R.id.shutter_botton).performClick();
        // A shutter click before the grant must not open a camera.
        assertNull(activity.camera);
        // The surface is in place before the grant arrives, so the grant alone has to start the
        // preview.
        activity.cameraView.setSurfaceTexture(new SurfaceTexture(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Request code 1 matches the request made at startup; result 0 means granted.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void theCameraIsLetGoWhilePausedAndOpenedAgainOnResume() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        activity.cameraView.setSurfaceTexture(new SurfaceTexture(0));
        // The reference is kept because activity.camera points to another camera after resume.
        Camera opened = activity.camera;
        // Pausing must release the camera, and resuming must open one and preview on the surface
        // that already exists.
        controller.pause();
        assertTrue(shadowOf(opened).isReleased());
        controller.resume();
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }
}
