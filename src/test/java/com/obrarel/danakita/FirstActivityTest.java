/*
 * Runs the FirstActivity splash against the server started by Answers and checks where it sends
 * the user next. On a first run that is the guide, and after that the main screen; a stored token
 * is checked with the server, and an unknown one is cleared. The splash() helper moves the main
 * looper forward in 100 ms steps with short real sleeps between them. This lets background replies
 * post back before the splash's delay ends. SpStore values persist across the splash runs within
 * one test, so the order of runs matters.
 */
package com.obrarel.danakita;

import static com.obrarel.danakita.Answers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.SpStore;
import com.obrarel.danakita.model.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;

import danakita.kk1009.com.R;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    @Before
    public void startServer() throws IOException {
        // Every test needs the server running before the first splash.
        Answers.startServer();
    }

    // Starts the splash and lets its 2 s pass; answers of the server arrive meanwhile.
    private static FirstActivity splash() throws InterruptedException {
        FirstActivity activity = Robolectric.setupActivity(FirstActivity.class);
        // 20 rounds of 100 ms make the 2 s of looper time; the 50 ms real sleeps let network
        // threads deliver their results.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the entry it returns, so each splash's target is read
        // once.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideThenHome() throws InterruptedException {
        FirstActivity first = splash();
        assertEquals("Versi 0.2.2", ((TextView) first.findViewById(R.id.tv_version)).getText().toString());
        // The first run goes to the guide, and the splash finishes itself.
        assertEquals(ViewPagerActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());
        // The first run cleared the first-run flag in shared storage, so a second splash in the
        // same test goes to MainActivity.
        assertEquals(MainActivity.class.getName(), next(splash()));
    }

    @Test
    public void storedTokenIsCheckedWithTheServer() throws InterruptedException {
        SpStore store = SpStore.Companion.getInstance();
        // The server has no session for this token, so the splash's check clears it.
        store.putString("token", "unknown-token");
        splash();
        assertEquals("", store.getString("token", ""));

        // The web page signed in: the application flow's first call opened the session.
        PhotoModel model = new ViewModelProvider(Robolectric.setupActivity(MainActivity.class)).get(PhotoModel.class);
        model.loadInfo(null, "known-token", new HashMap<>());
        // The reply must arrive so the session exists before the next splash checks the token.
        waitFor(() -> model.getInfoResult().getValue() != null);
        store.putString("token", "known-token");
        splash();
        // A token the server knows is kept.
        assertEquals("known-token", store.getString("token", ""));
        // The default of true would show that the flag was never written; false shows that the
        // first run cleared it.
        assertFalse(store.getBoolean("first", true));
    }
}
