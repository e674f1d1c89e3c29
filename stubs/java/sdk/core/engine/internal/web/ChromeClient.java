package sdk.core.engine.internal.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's WebChromeClient: hands the page's progress to the screen. */
public class ChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ((OctopusMainActivity) view.getContext()).onWebViewProgress(newProgress);
    }
}
