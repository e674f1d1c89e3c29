package app.tracking;

import app.tracking.core.TrackerBase;
import app.tracking.core.TrackerConfig;
import app.tracking.core.TrackerSink;

/**
 * Product filter built on TrackerBase that holds the sink it was given as delegate.
 */
public final class TrackerFilter extends TrackerBase {
    public final TrackerSink delegate;

    public TrackerFilter(TrackerSink tracker, TrackerConfig config) {
        super(config);
        this.delegate = tracker;
    }

    @Override
    public boolean accept(int level, String tag) {
        // Returns false for every level and tag, so nothing passes this filter.
        return false;
    }
}
