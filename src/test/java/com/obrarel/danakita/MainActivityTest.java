/*
 * Sends messages from the page side to the handlers MainActivity registers on its BridgeWebView,
 * then idles the main looper so they are delivered. openH5 has to start H5Activity with the given
 * url. openMessage and closeMessage decide whether back finishes the activity. encrypt has to
 * reply through a JavaScript callback without writing its input to the log.
 */
package com.obrarel.danakita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import danakita.kk1009.com.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static BridgeWebView bridge(MainActivity activity) {
        return activity.findViewById(R.id.bridge);
    }

    @Test
    public void pageOpensH5WithItsUrl() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The page loaded at start is the H5 root on the local host.
        assertEquals("http://127.0.0.1:8283/#/", shadowOf(bridge(activity)).getLastLoadedUrl());
        bridge(activity).send("openH5", "http://127.0.0.1:8283/#/help", null);
        // Bridge handlers run on the main looper, so it is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8283/#/help", next.getStringExtra("url"));
    }

    @Test
    public void openAndCloseMessageDecideTheBackKey() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With web history available, back stays in the page after closeMessage but finishes the
        // activity while a message is open.
        shadowOf(bridge(activity)).setCanGoBack(true);
        bridge(activity).send("openMessage", "", null);
        bridge(activity).send("closeMessage", "", null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        bridge(activity).send("openMessage", "", null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void encryptAnswersThePageWithoutLoggingWhatItWasGiven() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The third argument names the callback. The reply arrives as a javascript: URL that calls
        // done with the encrypted text, and only its start is checked.
        bridge(activity).send("encrypt", "3201234567890123", "done");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(bridge(activity)).getLastLoadedUrl().startsWith("javascript:done(\"3332"));
        // Every captured log line is scanned for the plain input.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("3201234567890123"));
        }
    }
}
