package cn.zenbedex.android.liveness.view_controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

/**
 * Stand-in for the liveness SDK's detection screen. Its camera and face detector are a device
 * that can't be had here: the start reports whether a camera is there, and a verification hands
 * the camera's next preview frame on as the packages, or fails when the camera can't be opened.
 */
public class LivenessDetectionMainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Camera.getNumberOfCameras() > 0) {
            onInitializeSucc();
        } else {
            onInitializeFail(new IllegalStateException("no camera"));
        }
    }

    public void onInitializeSucc() {
    }

    public void onInitializeFail(Throwable t) {
    }

    public void startVerification() {
        try {
            Camera camera = Camera.open(0);
            camera.setOneShotPreviewCallback((data, cam) -> {
                cam.release();
                LivenessDetectionFrames frames = new LivenessDetectionFrames();
                frames.verificationPackage = frames.verificationPackageFull = frames.verificationPackageWithFanpaiFull = data;
                onLivenessSuccess(frames);
            });
            camera.startPreview();
        } catch (RuntimeException e) {
            onLivenessFail(1, null);
        }
    }

    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
    }

    public void onLivenessFail(int livenessState, LivenessDetectionFrames livenessDetectionFrames) {
    }
}
