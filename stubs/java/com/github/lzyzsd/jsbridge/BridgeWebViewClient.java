package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * Stand-in for the JsBridge library's WebViewClient (the library isn't served). The stand-in
 * bridge talks through a JavaScript interface, so this client has no messages to catch in URLs.
 */
public class BridgeWebViewClient extends WebViewClient {
    /**
     * The view is ignored, unlike JsBridge's client, which keeps it to hand it the page's
     * messages.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
