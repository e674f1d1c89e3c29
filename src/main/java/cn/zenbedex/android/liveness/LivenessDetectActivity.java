/*
 * Runs a face liveness check on the base detection screen and reports one outcome to the callback
 * held by the LivenessManager singleton. Verification starts as soon as the detector initializes.
 * A failed start, a failed check or a pass each close the screen and send a result code, with a
 * result object only on a pass. Pressing back reports its own error code instead.
 */
package cn.zenbedex.android.liveness;

import a.a.a.b.ResultCodes;
import a.a.a.b.LivenessResult;
import a.a.a.b.LivenessManager;

import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import cn.lorreren.octopus.livenesssdk.R;
import cn.zenbedex.android.liveness.view_controller.LivenessDetectionMainActivity;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.utilities.utils.LogUtil;

public class LivenessDetectActivity extends LivenessDetectionMainActivity {

    public static final String TAG = "LivenessDetectActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 关闭Log输出
        LogUtil.ENABLE_LOG = false;
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification can only begin after the detector is ready, so it is started from this
        // success callback rather than from onCreate.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable t) {
        super.onInitializeFail(t);
        Toast.makeText(this, R.string.liveness_no_detective, Toast.LENGTH_LONG).show();
        handleLivenessFinish(ResultCodes.error(2), null);
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessSuccess(livenessDetectionFrames);
        LivenessResult livenessResult = new LivenessResult();
        // Each frame package is Base64-encoded with NO_WRAP, so the strings contain no line
        // breaks, and 0 is then passed as the success code.
        livenessResult.verificationPackage = Base64.encodeToString(livenessDetectionFrames.verificationPackage, Base64.NO_WRAP);
        livenessResult.verificationPackageFull = Base64.encodeToString(livenessDetectionFrames.verificationPackageFull, Base64.NO_WRAP);
        livenessResult.verificationPackageWithFanpaiFull = Base64.encodeToString(livenessDetectionFrames.verificationPackageWithFanpaiFull, Base64.NO_WRAP);
        handleLivenessFinish(0, livenessResult);
    }

    @Override
    public void onLivenessFail(int livenessState, LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessFail(livenessState, livenessDetectionFrames);
        handleLivenessFinish(ResultCodes.error(1), null);
    }

    private void handleLivenessFinish(int resultCode, LivenessResult result){
        // The screen is asked to close before the callback runs, and if no callback is registered
        // the outcome is dropped without notice.
        finish();
        if (LivenessManager.getInstance().callback != null) {
            LivenessManager.getInstance().callback.onResult(resultCode, result);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (LivenessManager.getInstance().callback != null) {
            // Back press sends ResultCodes.error(3) directly rather than through
            // handleLivenessFinish, so closing the screen is left to super.onBackPressed().
            LivenessManager.getInstance().callback.onResult(ResultCodes.error(3), null);
        }
    }
}
