package sdk.core.engine.internal.web;

import android.webkit.WebViewClient;

/** Stand-in for the crawl SDK's WebViewClient of H5 nodes: pages open in the WebView. */
public class H5WebViewClient extends WebViewClient {
}
