/*
 * Mirrors the embedded page's loading progress on H5Activity's progress bar. The bar hides once
 * progress reaches 100.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obrarel.danakita.H5Activity;
import com.obrarel.danakita.R;

/**
 * H5Activity 内嵌 WebView 的进度条回调
 */
public final class H5ProgressClient extends WebChromeClient {
    public final H5Activity activity;

    public H5ProgressClient(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.progressBar);
        progressBar.setProgress(newProgress);
        // Values below 100 show the bar again, so a new page load after a finished one brings it
        // back.
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
