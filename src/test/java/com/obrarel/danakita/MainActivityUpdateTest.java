/*
 * Checks the page-driven update and other-apps dialogs on MainActivity, with the local server
 * started before each test. An updateInfo message whose type is url opens the link, and an
 * updateType of 2 hides the close button. An APK update needs storage permission. It then
 * downloads through the server with a progress bar, writes the file to the path in channel, and
 * offers an install intent. A failed download restores the buttons, and a denied permission leads
 * to a dialog that opens the app's settings. A downApk message lists other apps, and tapping one
 * that is not installed opens its url.
 */
package com.obrarel.danakita;

import static com.obrarel.danakita.Answers.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.permission.PermissionManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import danakita.kk1009.com.R;
import loanserver.LoanServer;

/** The page's update and other-apps calls on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {
    /**
     * The base URL from resources, under which LoanServer.serve exposes files for the download
     * tests.
     */
    private static final String API = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Answers.startServer();
        // Clearing this static field keeps an earlier test's context from carrying over into the
        // activity built next.
        PermissionManager.appContext = null;
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Delivers a bridge message and idles the main looper so the handler has run before the test
     * inspects the screen.
     */
    private void page(String handler, String data) {
        ((BridgeWebView) activity.findViewById(R.id.bridge)).send(handler, data, null);
        shadowOf(Looper.getMainLooper()).idle();
    }


    // An APK update with storage granted; its dialog's update button is tapped.
    private void downloadApk(String link) {
        // Granting storage up front lets the update go straight to its dialog without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // updateType 1 with no type field selects the APK path, and its dialog keeps the cancel
        // button visible.
        page("updateInfo", "{\"versionCode\":3,\"updateType\":1,\"content\":\"Versi 0.3\",\"link\":\"" + link + "\"}");
        assertEquals(View.VISIBLE, activity.cancel.getVisibility());
        // titleView is the update button of this dialog; tapping it starts the download.
        activity.titleView.performClick();
    }

    @Test
    public void linkUpdateButtonOpensTheLinkAndForcedHasNoClose() {
        // updateType 2 is the forced case, so btn_update_cancel is expected to be GONE.
        page("updateInfo", "{\"versionCode\":3,\"type\":\"url\",\"updateType\":2,\"content\":\"Versi 0.3\",\"link\":\"http://127.0.0.1/app\"}");
        Dialog dialog = activity.googleDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Versi 0.3", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
        dialog.findViewById(R.id.btn_update_sure).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1/app", open.getDataString());
    }

    @Test
    public void apkUpdateDownloadsWithProgressThenInstalls() throws Exception {
        // 100,000 bytes with a non-zero last byte, so a file that is cut short or padded with
        // zeros fails the byte comparison.
        byte[] apk = new byte[100_000];
        apk[99_999] = 7;
        LoanServer.serve("danakita-0.3.apk", apk);
        downloadApk(API + "files/danakita-0.3.apk");
        // The button area hides while the download runs; the install button appearing marks the
        // end.
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        waitFor(() -> activity.install.getVisibility() == View.VISIBLE);
        assertEquals(100, activity.progress.getProgress());
        // channel holds the path of the written file, which must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(activity.channel)));
        activity.install.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a content URI with the APK type rather than a file path.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void failedDownloadRestoresTheButtons() throws Exception {
        // Nothing is served under this name, so the download fails.
        downloadApk(API + "files/missing.apk");
        // The progress bar turning INVISIBLE marks the end of the failed attempt.
        waitFor(() -> activity.progress.getVisibility() == View.INVISIBLE);
        assertEquals("Pengunduhan gagal", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.titleView.getVisibility());
        assertEquals(View.GONE, activity.install.getVisibility());
    }

    @Test
    public void deniedStorageShowsThePermissionDialogToSettings() {
        // With a rationale due, a denial leads to the app's own permission dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        page("updateInfo", "{\"versionCode\":3,\"updateType\":1,\"link\":\"" + API + "files/a.apk\"}");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Answers the recorded request with a denial, as the system would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.permissionDialog.isShowing());
        activity.permissionDialog.findViewById(R.id.setting).performClick();
        // The settings screen is started for a result with request code 1001.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
    }

    @Test
    public void otherAppsAreListedAndATapOpensTheUrlOfOneNotInstalled() {
        // Neither package is installed in the test environment, so the tap opens the url of the
        // row at position 1.
        page("downApk", "[{\"appName\":\"Dana Teman\",\"apkName\":\"com.example.danateman\",\"url\":\"http://127.0.0.1/teman\"},"
                + "{\"appName\":\"Dana Kilat\",\"apkName\":\"com.example.kilat\",\"url\":\"http://127.0.0.1/kilat\"}]");
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("http://127.0.0.1/kilat", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
