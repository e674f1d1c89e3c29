package sdk.core.engine.internal.web;

import android.webkit.WebViewClient;

/**
 * Stand-in for the crawl SDK's WebViewClient of SDK nodes: pages open in the WebView; what the
 * SDK reads from them goes to its remote server, which can't be had.
 */
public class SdkWebViewClient extends WebViewClient {
}
