/*
 * Shows a full-screen preview from camera 0 for photographing a card, captures a JPEG, lets the
 * user retake or confirm, then crops the centre of the picture to the label frame and returns the
 * saved file path. init finds the views and calls openCamera, which either asks for the camera
 * permission or opens the camera, picks near-4:3 preview and picture sizes through chooseSize,
 * centres the preview vertically and starts it through the surface callbacks. The shutter leads to
 * onPictureTaken, which stores the bytes and shows the review panel; confirm crops them with
 * cropToPreview. The camera is released in onPause and onSurfaceTextureDestroyed, leaving the
 * field null, and onResume opens it again.
 */
package com.obrarel.danakita;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ui.listeners.CameraOrientationListener;
import app.constants.AppConfig;
import app.kit.utils.FileUtils;
import app.analytics.StatusBarHelper;

import com.obrarel.danakita.base.BaseActivity;

import danakita.kk1009.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements TextureView.SurfaceTextureListener, Camera.ShutterCallback, Camera.PictureCallback, View.OnClickListener {
    public ImageButton confirmButton;
    public final int cameraId = 0;
    public Camera camera;
    public TextureView cameraView;
    public ViewGroup previewPanel;
    public ImageButton flashButton;
    public ImageButton cancelCaptureButton;
    /**
     * Bytes of the latest capture, null until onPictureTaken first runs; the confirm button reads
     * them, and a retake keeps them until the next capture overwrites them.
     */
    public byte[] pictureData;
    /**
     * A float 4/3 widened to double, about 1.33333337; the 0.02 tolerance in chooseSize absorbs
     * the difference.
     */
    public final double previewAspectRatio = (double) 1.3333334f;
    public ImageButton shutter_botton;
    public OrientationEventListener orientationListener;
    public ImageButton mCancel;
    public ImageView labelImage;
    public final String TAG = "CameraScanFragment";
    /**
     * Written into Camera.Parameters.setRotation before every capture; it starts at 90 degrees.
     */
    public int pictureRotation = 90;

    /**
     * The result is used for setDisplayOrientation. Rotation codes 1/2/3 map to
     * 90/180/270 degrees. Example: back camera orientation 90 in portrait gives (90-0+360)%360 =
     * 90. A front camera at 270 gives (360-270)%360 = 90.
     */
    public static int calculateDisplayOrientation(int cameraId, Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90) {
            degrees = 90;
        } else if (rotation == Surface.ROTATION_180) {
            degrees = 180;
        } else if (rotation == Surface.ROTATION_270) {
            degrees = 270;
        }
        // Front-facing cameras are mirrored
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera at 270 on a display turned ROTATION_90 gives (360 -
            // (270+90)%360)%360 = 0.
            return (360 - ((info.orientation + degrees) % 360)) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
    /**
     * Returns the largest supported size near the requested ratio whose long side does not pass
     * the target, or null if none qualifies. The target num is the ratio times the shorter screen
     * side, cut to an int. Example: a 1080x2340 screen gives num 1440. Among 1440x1080, 1280x960
     * and 1920x1440, all pass the ratio filter, 1920x1440 is over the limit, and 1440x1080 wins on
     * area. Sizes are compared as width/height, so a size listed taller than wide falls below the
     * ratio and is dropped.
     */
    public final Camera.Size chooseSize(List<Camera.Size> list, int width, int height, double aspectRatio) {
        double min = Math.min(width, height);
        double num = (int) (aspectRatio * min);
        List<Camera.Size> arrayList = new ArrayList<>();
        Camera.Size size = null;
        // Keep only sizes close to the requested aspect ratio
        for (int i = 0; i < list.size(); i++) {
            Camera.Size candidate = list.get(i);
            double sizeWidth = candidate.width;
            double sizeHeight = candidate.height;
            if (Math.abs(aspectRatio - (sizeWidth / sizeHeight)) < 0.02d) {
                arrayList.add(candidate);
            }
        }
        // Pick the largest one whose long side does not exceed the target length
        for (int j = 0; j < arrayList.size(); j++) {
            Camera.Size matched = arrayList.get(j);
            int sizeW = matched.width;
            int sizeH = matched.height;
            int max = Math.max(sizeW, sizeH);
            double longSide = max;
            // The 1.002 factor lets a long side run up to 0.2% past num, here 1442.88 for num
            // 1440.
            if (!(longSide / num > 1.002d)) {
                if (size == null) {
                    size = matched;
                } else {
                    int bestW = size.width;
                    int bestH = size.height;
                    int matchedW = matched.width;
                    int matchedH = matched.height;
                    // Only a strictly larger area replaces the current best, so among sizes of
                    // equal area the earliest listed is kept.
                    if (bestW * bestH < matchedW * matchedH) {
                        size = matched;
                    }
                }
            }
        }
        return size;
    }
    @Override
    public void onShutter() {
    }

    @Override
    public void setData() {

    }

    @Override
    public void init() {
        StatusBarHelper.setStatusBarColor(this, Color.BLACK);

        this.cameraView = (TextureView) findViewById(R.id.camera_view);
        this.shutter_botton = (ImageButton) findViewById(R.id.shutter_botton);
        this.previewPanel = (ViewGroup) findViewById(R.id.preview_img_panel);
        this.labelImage = (ImageView) findViewById(R.id.label_img_idcard);
        this.flashButton = (ImageButton) findViewById(R.id.flash_btn);
        this.cancelCaptureButton = (ImageButton) findViewById(R.id.cacel_capture);
        this.confirmButton = (ImageButton) findViewById(R.id.confirm);
        this.mCancel = (ImageButton) findViewById(R.id.cancel);

        // With the check enabled, the first launch without the grant only asks for it.
        openCamera(true);

        if (this.orientationListener == null) {
            // Created once; onResume enables it and onPause disables it.
            this.orientationListener = new CameraOrientationListener(this, this);
        }
        flashButton.setOnClickListener(this);
        shutter_botton.setOnClickListener(this);
        cancelCaptureButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);

    }

    public final void openCamera(boolean requestPermission) {
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // Without the grant it is asked for (request 1) and nothing is opened yet: onRequestPermissionsResult reopens with the check skipped.
        if (requestPermission && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
        } else {
            // Camera 0 must match the id passed to calculateDisplayOrientation.
            this.camera = Camera.open(this.cameraId);

            Camera.Size bestPreviewSize = chooseSize(this.camera.getParameters().getSupportedPreviewSizes(), screenWidth, screenHeight, this.previewAspectRatio);
            Camera.Parameters params = this.camera.getParameters();
            params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);

            Camera.Size pictureSize = chooseSize(this.camera.getParameters().getSupportedPictureSizes(), screenWidth, screenHeight, this.previewAspectRatio);
            params.setPictureSize(pictureSize.width, pictureSize.height);

            // Continuous autofocus suited to still pictures, so the shutter press needs no
            // separate focus call.
            params.setFocusMode("continuous-picture");
            this.camera.setParameters(params);

            double maxPreviewLength = Math.min(screenWidth, screenHeight);
            int previewWidth = (int) (maxPreviewLength * this.previewAspectRatio);
            ViewGroup.MarginLayoutParams cameraLayoutParams = (ViewGroup.MarginLayoutParams) this.cameraView.getLayoutParams();
            // The preview is centred along the long screen side. Example: on 1080x2340 the preview
            // length is 1080 x 1.3333334 = 1440, so each margin is (2340-1440)>>1 = 450.
            cameraLayoutParams.topMargin = (Math.max(screenWidth, screenHeight) - previewWidth) >> 1;
            cameraLayoutParams.bottomMargin = (Math.max(screenWidth, screenHeight) - previewWidth) >> 1;
            this.cameraView.setLayoutParams(cameraLayoutParams);
            // The preview is started from onSurfaceTextureAvailable, which uses this.camera. It
            // therefore has to be opened before this listener is set. A surface that is there
            // already (after the grant, or on resume) gets no such call: it is started here.
            this.cameraView.setSurfaceTextureListener(this);
            if (this.cameraView.isAvailable()) {
                onSurfaceTextureAvailable(this.cameraView.getSurfaceTexture(), this.cameraView.getWidth(), this.cameraView.getHeight());
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.shutter_botton:
                if (camera == null) {
                    return;
                }
                // Disabled until onPictureTaken or onPause enables it again, so a second
                // takePicture cannot be started while one is pending.
                v.setEnabled(false);
                Camera.Parameters cameraParams = camera.getParameters();
                cameraParams.setRotation(pictureRotation);
                camera.setParameters(cameraParams);
                camera.takePicture(this, null, this);
                break;
            case R.id.flash_btn:
                if (camera == null) {
                    return;
                }
                Camera.Parameters params = camera.getParameters();
                String flashMode = params.getFlashMode();
                // Only torch and off swap with each other; any other mode, or a null mode, is sent
                // back unchanged.
                if ("torch".equals(flashMode)) {
                    params.setFlashMode("off");
                } else if ("off".equals(flashMode)) {
                    params.setFlashMode("torch");
                }
                camera.setParameters(params);
                break;
            case R.id.cacel_capture:
                // Leaves without setting a result.
                onBackPressed();
                break;
            case R.id.cancel:
                // Retake: hides the review panel, brings back the shutter and restarts the preview
                // that onPictureTaken stopped.
                previewPanel.setVisibility(View.GONE);
                shutter_botton.setVisibility(View.VISIBLE);
                camera.startPreview();
                break;
            case R.id.confirm:
                // The crop depends on the current sizes of the label image and the preview view,
                // so it has to run while the layout is still shown.
                byte[] croppedData = cropToPreview(pictureData);

                String filePath = getExternalCacheDir().getPath() + AppConfig.INSTANCE.getTempImagePath();
                FileUtils.writeFile(new File(filePath), croppedData);
                // The file path is put on the launching intent as its data and returned with
                // RESULT_OK before the screen closes.
                getIntent().setData(Uri.parse(filePath));
                setResult(RESULT_OK, getIntent());
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        OrientationEventListener orientationEventListener = this.orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // The camera is let go in the background, and a pending picture with it (so the shutter
        // is enabled again); onResume opens it again.
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            this.shutter_botton.setEnabled(true);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        this.shutter_botton.setVisibility(View.GONE);
        // The review panel replaces the shutter until cancel or confirm is pressed.
        this.previewPanel.setVisibility(View.VISIBLE);
        this.camera.stopPreview();
        this.pictureData = data;
        this.shutter_botton.setEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is checked; if it is denied, nothing is opened and
        // the preview stays empty.
        if (requestCode == 1 && permissions.length > 0 && "android.permission.CAMERA".equals(permissions[0]) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OrientationEventListener orientationEventListener = this.orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
        // onResume only reopens when the grant already exists, so the permission is never
        // requested from here; the request comes from init.
        if (this.camera == null && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            openCamera(false);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            this.camera.setPreviewTexture(surface);
            this.camera.setDisplayOrientation(calculateDisplayOrientation(this.cameraId, this));
        } catch (Exception e) {
        }
        this.camera.startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The camera is released with the surface, unless onPause released it already. After this
        // it cannot be used until openCamera runs again.
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public int setView() {
        return R.layout.activity_camera;
    }

    // Crops the centre of the picture in proportion to the label frame over the preview
    public final byte[] cropToPreview(byte[] data) {
        int labelImageWidth = this.labelImage.getWidth();
        int labelImageHeight = this.labelImage.getHeight();
        int previewWidth = this.cameraView.getWidth();
        int previewHeight = this.cameraView.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 1440x1080 bitmap, a 1080x1440 preview and a 900x600 label give a crop width
        // of 1440 x 600/1440 = 600 and a crop height of 1080 x 900/1080 = 900, starting at x =
        // 720-300 = 420 and y = 540-450 = 90.
        float cropCameraWidth = ((float) width) * (((float) labelImageHeight) / ((float) previewHeight));
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (int) (((float) (width >> 1)) - (cropCameraWidth / 2.0f)), (int) (((float) (height >> 1)) - ((((float) height) * (((float) labelImageWidth) / ((float) previewWidth))) / 2.0f)), (int) cropCameraWidth, (int) (((float) height) * (((float) labelImageWidth) / ((float) previewWidth))));
        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
        return out.toByteArray();
    }
}
