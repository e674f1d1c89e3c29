/*
 * Runs after the splash delay. On the first launch it clears isFirst and stores "first" as false,
 * so every later run takes the MainActivity branch; either branch then closes the splash.
 */
package app.ui.listeners;

import android.content.Intent;

import app.analytics.SpStore;
import com.obrarel.danakita.FirstActivity;
import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.ViewPagerActivity;

/**
 * FirstActivity 的延时跳转
 *
 * 首次打开进入引导页，否则进入首页
 */
public final class SplashNavigator implements Runnable {
    public final FirstActivity activity;

    public SplashNavigator(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFirst) {
            activity.isFirst = false;
            SpStore.Companion.getInstance().put("first", false);
            activity.startActivity(new Intent(activity, ViewPagerActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return to it.
        activity.finish();
    }
}
