/*
 * TrackResult that discards every result; use the shared INSTANCE wherever a bridge call needs a
 * callback but no reply is needed.
 */
package app.ui.listeners;

import app.web.bridge.handler.TrackResult;

/**
 * 空的 TrackResult 回调实现
 */
public final class NoOpCallback implements TrackResult {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onResult(String data) {
        // 空操作
    }
}
