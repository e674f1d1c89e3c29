package com.obrarel.danakita;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import danakita.kk1009.com.R;
import loanserver.LoanServer;

/** What the tests against the server stand-in share. */
public final class Answers {
    /**
     * The server stand-in at the app's api_base_url setting, and Picasso's provider, which hands
     * Picasso its context (Robolectric starts no provider of the manifest itself).
     */
    public static void startServer() throws IOException {
        LoanServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the paused main looper until the condition holds (the requests answer on it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 s, idling the main looper each round so posted answers
        // get delivered. The assert below fails the test on timeout.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static <T> T await(LiveData<T> answer) throws InterruptedException {
        // A null value counts as not answered yet, so an answer of null never ends the wait.
        waitFor(() -> answer.getValue() != null);
        return answer.getValue();
    }
}
