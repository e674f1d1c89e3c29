package app.web.bridge.handler;

/**
 * A handler the web page calls by name through the bridge; it answers through the result.
 */
public interface TrackListener {
    /**
     * data is the page's payload as a string, and the answer goes through result.
     */
    void handle(String data, TrackResult result);
}
