/*
 * Robolectric tests of the crawl screen: it styles itself from colour extras, waits for a
 * permission answer before loading its page, handles back by stepping back in the web view or
 * asking before it finishes, and switches between a loading dialog and an advancing progress view.
 */
package cn.lorreren.octopus.aspirit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.lorreren.octopus.aspirit.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

// SDK screens, started by an explicit intent: they need none of the app's start-up
@RunWith(RobolectricTestRunner.class)
public class OctopusMainActivityTest {

    @Test
    public void startsStyledLoadsAfterPermissionAndConfirmedBackCancelsAndFinishes() {
        // The intent data is a JSON object whose city_name becomes the title once the page loads;
        // the colours are passed as resource ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OctopusMainActivity.class)
                .putExtra("octopus_intent_data", "{\"city_name\":\"Jakarta\"}")
                .putExtra("octopus_primary_color", R.color.color_333)
                .putExtra("octopus_status_bar", R.color.color_333)
                .putExtra("octopus_title_color", R.color.color_b32);
        OctopusMainActivity activity = Robolectric.buildActivity(OctopusMainActivity.class, intent).setup().get();
        // The colour resources resolve to opaque ARGB values; toolbar and status bar share one,
        // the title takes the other.
        assertEquals(0xFF333333, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals(0xFF333333, activity.getWindow().getStatusBarColor());
        assertEquals(0xFFB32E2E, activity.titleView.getCurrentTextColor());
        // Nothing is loaded until the permission request is answered.
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The screen asks with request code 100; the answer below grants both requested
        // permissions, fed straight to the activity.
        assertEquals(100, request.requestCode);
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Jakarta", activity.titleView.getText().toString());
        // After the grant the page URL is the octopus_url_head string resource.
        assertEquals(activity.getString(R.string.octopus_url_head), shadowOf(activity.webView).getLastLoadedUrl());

        // While the web view has history, back steps back once and opens no dialog.
        shadowOf(activity.webView).setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestDialog());

        shadowOf(activity.webView).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With no history left, back opens a confirmation dialog instead.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is drained so anything the click posted has run before finishing and the
        // dialog state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void localCrawlShowsLoadingThenTheAdvancingCircle() {
        // Built without extras: the loading callbacks need none of them.
        OctopusMainActivity activity = Robolectric.buildActivity(OctopusMainActivity.class).setup().get();
        activity.onStartLoading();
        assertTrue(activity.loadingDialog.isShowing());

        activity.onStartLocalCrawl();
        // Starting the local crawl hides the loading dialog and shows the progress view.
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, activity.loadProgressView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After 1 s of looper time the progress has reached at least 10, so it is driven by
        // delayed posts on the main looper.
        assertTrue(activity.progress >= 10);

        activity.onStartLoading();
        activity.onFinishLoading();
        // Finish called right after start leaves the dialog closed once 1.5 s of looper time has
        // passed, which also covers a dismissal posted to run later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(activity.loadingDialog.isShowing());
    }
}
