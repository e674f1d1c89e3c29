package b.e.a.a;

import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Stand-in for the JsBridge library's WebViewClient (the library isn't served). The stand-in
 * bridge talks through a JavaScript interface, so this client has no messages to catch in URLs.
 */
public class f_2 extends WebViewClient {
    public f_2(BridgeWebView webView) {
    }
}
