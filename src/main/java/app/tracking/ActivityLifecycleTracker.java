package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/**
 * Sends only pause and resume to Adjust so it can track sessions. The other lifecycle callbacks do
 * nothing. It takes effect only once registered on the Application.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityPaused(Activity p0) {
        Adjust.onPause();
    }

    @Override
    public void onActivityResumed(Activity p0) {
        Adjust.onResume();
    }

    @Override
    public void onActivityCreated(Activity p0, Bundle p1) {
    }

    @Override
    public void onActivityDestroyed(Activity p0) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity p0, Bundle p1) {
    }

    @Override
    public void onActivityStarted(Activity p0) {
    }

    @Override
    public void onActivityStopped(Activity p0) {
    }
}
