package app.event2;

/**
 * Told when a request failed, so that the screen can offer to try again.
 */
public interface FailureCallback {
    /**
     * No reason is passed; the screen learns only that the request failed.
     */
    void fail();
}
