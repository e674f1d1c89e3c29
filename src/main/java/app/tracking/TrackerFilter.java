package app.tracking;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

/**
 * Product filter built on AndroidLogAdapter that holds the sink it was given as delegate.
 */
public final class TrackerFilter extends AndroidLogAdapter {
    public final FormatStrategy delegate;

    public TrackerFilter(FormatStrategy tracker, FormatStrategy config) {
        super(config);
        this.delegate = tracker;
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        // Returns false for every level and tag, so nothing passes this filter.
        return false;
    }
}
