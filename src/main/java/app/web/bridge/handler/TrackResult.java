package app.web.bridge.handler;

/**
 * The answer of a bridge call, handed back to the other side.
 */
public interface TrackResult {
    /**
     * data is the reply handed back to the calling side.
     */
    void onResult(String data);
}
