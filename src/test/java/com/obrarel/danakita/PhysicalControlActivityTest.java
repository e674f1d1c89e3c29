/*
 * Tests the face step and the liveness SDK screens it relies on, each built with an intent from
 * HomeActivityTest.signedIn for its own token. The living button fetches a licence from the
 * server, and the test expects no liveness screen to be started for a result afterwards. A
 * successful liveness result, passed to onActivityResult with code 1000, leads to a products sheet
 * whose choices go to ChooseBankActivity together with a bank card saved earlier. Other tests
 * cover repeated checks, the failure dialog, a result that arrives after the fragment is gone, and
 * SoundPlayer's looping.
 */
package com.obrarel.danakita;

import static com.obrarel.danakita.Answers.waitFor;
import static com.obrarel.danakita.HomeActivityTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.advance.liveness.lib.Detector;
import ai.advance.liveness.sdk.activity.LivenessActivity;
import ai.advance.liveness.sdk.fragment.LivenessFragment;
import app.core.SoundPlayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.model.BankModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import danakita.kk1009.com.R;

@RunWith(RobolectricTestRunner.class)
public class PhysicalControlActivityTest {
    /**
     * Builds and resumes the face step with the given intent.
     */
    private static PhysicalControlActivity faceStep(Intent intent) {
        return Robolectric.buildActivity(PhysicalControlActivity.class, intent).setup().get();
    }

    @Test
    public void livingAsksForTheLicenceAndTheCheckRefusesIt() throws Exception {
        ActivityController<PhysicalControlActivity> controller =
                Robolectric.buildActivity(PhysicalControlActivity.class, signedIn(PhysicalControlActivity.class, "licence")).setup();
        PhysicalControlActivity activity = controller.get();
        activity.findViewById(R.id.living).performClick();
        waitFor(() -> activity.livingModel.getLicenseResult().getValue() != null);
        // The payload is the licence the server sends, yet no activity is started for a result.
        assertEquals("server-stand-in-licence", activity.livingModel.getLicenseResult().getValue().getPayload());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        controller.destroy(); // ends the asking again
    }

    @Test
    public void faceIsSavedThenTheChosenProductsGoToChooseBank() throws Exception {
        // The partnerId extra is overwritten with null before the screen is built.
        Intent intent = signedIn(PhysicalControlActivity.class, "face").putExtra("partnerId", (String) null);
        Map<String, Object> card = new HashMap<>();
        card.put("emwobWQmc", "BUDI");
        card.put("ucmdwVF", "BCA");
        card.put("gHrcABJG", "1234567890");
        BankModel bank = new BankModel();
        // Saves a card for this token first, so the ChooseBankActivity data later carries its
        // number "1234567890".
        bank.saveBank(null, "face", card);
        waitFor(() -> bank.getSaveBankResult().getValue() != null);
        // the liveness SDK's screen: its fragment shows each action, then leaves the result
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(liveness.getString(R.string.liveness_blink), ((TextView) liveness.findViewById(R.id.tip_text_view)).getText().toString());
        // The countdown starts at "10s"; idling 15 seconds runs the SDK's actions to completion,
        // after which the screen finishes with RESULT_OK.
        assertEquals("10s", ((TextView) liveness.findViewById(R.id.timer_text_view_camera_activity)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(liveness.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());

        PhysicalControlActivity activity = faceStep(intent);
        // Request code 1000 is the one the face step handles for the liveness result.
        activity.onActivityResult(1000, Activity.RESULT_OK, null);
        // A non-null adapter shows that the products have loaded into the sheet.
        waitFor(() -> activity.adapter != null);
        Dialog sheet = activity.productsDialog;
        assertTrue(sheet.isShowing());
        ((ListView) sheet.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // After a single tap at position 1 the label expects two chosen products, which later go
        // out as pid "P01,P02".
        assertEquals("Pengajuan sekali klik (2)", ((Button) sheet.findViewById(R.id.next)).getText().toString());
        sheet.findViewById(R.id.next).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseBankActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P01,P02", next.getStringExtra("pid"));
        assertEquals("1234567890", ((SuportBankData) next.getSerializableExtra("data")).getVpofbladsuASAS().get(0).getCFaQw());
        // day comes out as 91 in the ChooseBankActivity intent.
        assertEquals(91, next.getIntExtra("day", 0));
    }

    @Test
    public void aSecondBankCheckAnswersForItsOwnProducts() throws Exception {
        PhysicalControlActivity activity = faceStep(signedIn(PhysicalControlActivity.class, "recheck"));
        // Two checks for different products run one after the other; each waits until productId
        // holds the product of the check just made.
        activity.pushLiveness("P01", 0);
        waitFor(() -> "P01".equals(activity.productId));
        activity.pushLiveness("P02", 0);
        waitFor(() -> "P02".equals(activity.productId));
    }

    @Test
    public void failedLivenessShowsTheFaceErrorDialog() throws Exception {
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class).setup().get();
        LivenessFragment fragment = (LivenessFragment) liveness.getSupportFragmentManager().getFragments().get(0);
        // A blink timeout finishes the SDK screen.
        fragment.onDetectionFailed(Detector.DetectionFailedType.TIMEOUT, Detector.DetectionType.BLINK);
        assertTrue(liveness.isFinishing());

        PhysicalControlActivity activity = faceStep(signedIn(PhysicalControlActivity.class, "failed"));
        // The result handed to the face step here is expected to show a dialog; its dis button
        // closes it.
        activity.onActivityResult(1000, Activity.RESULT_OK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dis).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedCheckAnsweredAfterTheUserLeftIsDropped() {
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class).setup().get();
        LivenessFragment fragment = (LivenessFragment) liveness.getSupportFragmentManager().getFragments().get(0);
        // The fragment is removed before its result arrives, so the late failure shows no dialog.
        liveness.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        fragment.onAuthResult(false, "NO_RESPONSE", "no response");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSoundPlayedOnceAfterALoopingOneIsNotRepeated() {
        // Every sound is reported as 500 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        SoundPlayer sounds = new SoundPlayer(RuntimeEnvironment.getApplication());
        // After 600 ms, longer than one 500 ms play, a looping play still has a playMessage
        // queued.
        sounds.play(R.raw.action_blink, true, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(sounds.handler.hasMessages(sounds.playMessage)); // the loop comes round again
        // A one-off play that replaces the loop leaves no playMessage queued, so the loop does not
        // come round again.
        sounds.play(R.raw.action_open_mouth, false, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(sounds.handler.hasMessages(sounds.playMessage));
    }
}
