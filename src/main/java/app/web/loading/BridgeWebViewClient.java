/*
 * Keeps a progress bar, an error view and the bridge web view in step with page loading.
 * onPageStarted shows the bar and resets loadSucceeded. A main-frame error, or any legacy error
 * below API 23, hides the bar, shows the error view and clears the flag. onPageFinished then shows
 * either the page or the error view according to that flag. Each override calls the jsbridge base
 * client first.
 */
package app.web.loading;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 描述 webView外层的一个事件代理监听类
 */
public final class BridgeWebViewClient extends com.github.lzyzsd.jsbridge.BridgeWebViewClient {
    public final BridgeWebView bridgeWebView;
    public final TextView errorView;
    public final ProgressBar loadingBar;

    /**
     * loadSucceeded true 加载成功 false 加载失败
     */
    public boolean loadSucceeded;

    /**
     * loadSucceeded starts true, which onPageFinished treats as a good load that shows the web view.
     */
    public BridgeWebViewClient(BridgeWebView bridgeWebView, TextView mErrorView, ProgressBar mLoading) {
        super(bridgeWebView);
        this.bridgeWebView = bridgeWebView;
        this.errorView = mErrorView;
        this.loadingBar = mLoading;
        loadSucceeded = true;
    }

    /**
     * webView 设置加载完之后页面显示
     */
    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        loadingBar.setVisibility(View.GONE);
        // Re-enabled on every finish, whatever the outcome.
        errorView.setEnabled(true);
        // loadSucceeded stays true unless a main-frame error arrived; true shows the page, false
        // shows the error view.
        if (loadSucceeded) {
            errorView.setVisibility(View.GONE);
            bridgeWebView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            bridgeWebView.setVisibility(View.GONE);
        }
    }

    /**
     * 页面开始加载时
     */
    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        loadingBar.setVisibility(View.VISIBLE);
        // Reset at each start so a failure from an earlier load does not hide the new page.
        loadSucceeded = true;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // The older overload carries no frame information, so below API 23 every error it reports
        // is treated as a failed page.
        super.onReceivedError(webView, i, str, str2);
        // 23以上由 onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) 处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return;
        loadingBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        bridgeWebView.setVisibility(View.GONE);
        loadSucceeded = false;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // HTTP error statuses only hide the bar; loadSucceeded is untouched, so onPageFinished
        // still shows the page.
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // Cancelling refuses the connection on any certificate error, so the load fails instead of
        // continuing.
        if (sslErrorHandler != null)
            sslErrorHandler.cancel();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        Boolean _isMainFrame;
        // Only main-frame failures switch to the error view; a failed subresource such as an image
        // leaves the page showing.
        if (webResourceRequest != null) {
            _isMainFrame = webResourceRequest.isForMainFrame();
        } else {
            _isMainFrame = null;
        }
        if (_isMainFrame) {
            loadingBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            bridgeWebView.setVisibility(View.GONE);
            loadSucceeded = false;
        }
    }
}
