package app.analytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one loan application, so that they can all be closed when it ends.
 */
public final class SessionManager {
    /**
     * One list for the whole process, so every screen registered anywhere is finished together.
     */
    private static final SessionManager INSTANCE = new SessionManager();
    private final List<Activity> activities = new ArrayList<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The same screen may be added more than once. The list is not synchronized, so add and finish
     * from one thread.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after finishing, so a later finishAll does not touch these screens again.
        activities.clear();
    }

    public void reset() {
        finishAll();
    }
}
