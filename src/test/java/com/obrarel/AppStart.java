/*
 * Runs the app under Robolectric as a program: LoanServer answers at the configured API address,
 * the launcher activity starts, and after the splash the next screen is built too. For each screen
 * it prints the activity's class name and title, then every visible non-empty text, walking the
 * view tree depth-first.
 */
package com.obrarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import danakita.kk1009.com.R;
import loanserver.LoanServer;

/**
 * The start command (README), not a test: Robolectric is the app's host. It starts the server
 * stand-in, launches the manifest's launcher activity, lets the splash run and prints each screen
 * the user sees: the activity and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoanServer.start(app.getString(R.string.api_base_url));
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Two seconds of main-looper time let the splash finish its delayed work and start the
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(shadowOf(screen).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so it must name an Activity subclass on the
        // classpath.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, so texts
        // set in any of these steps are printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + type.getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A view that isn't shown, or lies wholly off screen, is skipped together with its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
