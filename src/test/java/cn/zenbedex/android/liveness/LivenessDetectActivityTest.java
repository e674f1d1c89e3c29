/*
 * Robolectric tests of the liveness screens: detection success and failure reach the callback
 * registered on LivenessManager, with the detection packages Base64-encoded on success, and the
 * result screen shows a pass or fail hint from its is_success extra.
 */
package cn.zenbedex.android.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a.a.a.b.LivenessManager;
import a.a.a.b.LivenessResult;
import a.a.a.b.ResultCodes;

import android.content.Intent;
import android.hardware.Camera;

import cn.lorreren.octopus.livenesssdk.R;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

// SDK screens, started by an explicit intent: they need none of the app's start-up
@RunWith(RobolectricTestRunner.class)
public class LivenessDetectActivityTest {
    private Integer code;
    private LivenessResult result;

    @Before
    public void setUp() {
        // Each test gets a fresh instance, so code and result start as null; the callback stores
        // both for the assertions.
        LivenessManager.getInstance().callback = (resultCode, livenessResult) -> {
            code = resultCode;
            result = livenessResult;
        };
    }

    @Test
    public void successHandsTheBase64PackagesToTheCallback() {
        // A camera is registered first so the detector can start and nothing is reported at
        // creation.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        LivenessDetectActivity activity = Robolectric.buildActivity(LivenessDetectActivity.class).create().get();
        assertNull(code);

        LivenessDetectionFrames frames = new LivenessDetectionFrames();
        frames.verificationPackage = new byte[]{1, 2, 3};
        frames.verificationPackageFull = new byte[]{4};
        frames.verificationPackageWithFanpaiFull = new byte[]{5, 6};
        activity.onLivenessSuccess(frames);

        // Success reports code 0.
        assertEquals(Integer.valueOf(0), code);
        // The bytes come back as standard Base64: {1, 2, 3} gives AQID, {4} gives BA== and {5, 6}
        // gives BQY=, padding included.
        assertEquals("AQID", result.verificationPackage);
        assertEquals("BA==", result.verificationPackageFull);
        assertEquals("BQY=", result.verificationPackageWithFanpaiFull);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failuresReportTheirErrorCode() {
        // no camera: the detector can't start
        Robolectric.buildActivity(LivenessDetectActivity.class).create();
        // Creating the screen with no camera reports ResultCodes.error(2) at once.
        assertEquals(Integer.valueOf(ResultCodes.error(2)), code);

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        LivenessDetectActivity activity = Robolectric.buildActivity(LivenessDetectActivity.class).create().get();
        activity.onLivenessFail(4, new LivenessDetectionFrames());
        // A detector failure with code 4 is reported as ResultCodes.error(1), and no result object
        // is handed over.
        assertEquals(Integer.valueOf(ResultCodes.error(1)), code);
        assertNull(result);
    }

    @Test
    public void sampleResultShowsThePassOrFailHint() {
        Intent passed = new Intent(RuntimeEnvironment.getApplication(), SampleResultActivity.class).putExtra("is_success", true);
        SampleResultActivity activity = Robolectric.buildActivity(SampleResultActivity.class, passed).create().get();
        assertEquals(activity.getString(R.string.oliveapp_liveness_detection_pass_hint), activity.mOliveappResultTextView.getText().toString());

        // Without the extra the screen shows the fail hint, so is_success defaults to false.
        activity = Robolectric.buildActivity(SampleResultActivity.class).create().get();
        assertEquals(activity.getString(R.string.oliveapp_liveness_detection_fail_hint), activity.mOliveappResultTextView.getText().toString());
    }
}
