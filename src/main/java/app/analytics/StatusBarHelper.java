/*
 * Sets up a screen's toolbar as its action bar, with the navigation arrow going back, and colours
 * the status bar. Each alias method ends in either setupToolbar or setStatusBarColor, and the
 * latter writes the window's status bar colour directly.
 */
package app.analytics;

import android.app.Activity;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import danakita.kk1009.com.R;

/**
 * Sets up a screen's toolbar (its arrow goes back) and the colour of the status bar.
 */
public final class StatusBarHelper {
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar) {
        // A screen without a toolbar is left untouched, so callers may pass null.
        if (toolbar == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        // The arrow goes through onBackPressed, so the screen's own back handling runs just as it
        // does for the system back key.
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    public static void setToolbar(AppCompatActivity activity, Toolbar toolbar) {
        setupToolbar(activity, toolbar);
    }

    public static void initToolbar(AppCompatActivity activity, Toolbar toolbar) {
        setupToolbar(activity, toolbar);
    }

    public static void setStatusBar(Activity activity) {
        setStatusBarColor(activity, activity.getResources().getColor(R.color.color_b32));
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    /**
     * Applies the color_b32 colour exactly as setStatusBar does; setTranslucent is the method that
     * gives a transparent bar.
     */
    public static void setTransparent(Activity activity) {
        setStatusBar(activity);
    }

    public static void setTranslucent(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
