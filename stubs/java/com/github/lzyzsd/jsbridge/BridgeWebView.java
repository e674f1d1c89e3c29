package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.web.bridge.handler.TrackListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JsBridge library's WebView (the library isn't served). The page reaches a
 * registered handler through the JavaScript interface "bridge": bridge.send(name, data, callback);
 * the handler runs on the main thread and its answer goes to the page's function named callback.
 */
public class BridgeWebView extends WebView {
    private final Map<String, TrackListener> handlers = new HashMap<>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "bridge");
    }

    public void registerHandler(String name, TrackListener handler) {
        handlers.put(name, handler);
    }

    @JavascriptInterface
    public void send(String name, String data, String callback) {
        post(() -> {
            TrackListener handler = handlers.get(name);
            if (handler != null) {
                handler.handle(data, result -> {
                    if (callback != null && !callback.isEmpty()) {
                        loadUrl("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }
                });
            }
        });
    }
}
