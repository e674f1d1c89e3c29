/*
 * WebChromeClient for MainActivity's web view that mirrors page load progress in the progressBar
 * view: each update shows the bar and sets its value, and at 100 it hides the bar and clears
 * activity.url.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.R;

/**
 * MainActivity 内嵌 WebView 的进度条回调
 */
public final class ProgressChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ProgressChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ProgressBar progressBar2 = (ProgressBar) activity._$_findCachedViewById(R.id.progressBar);
        if (progressBar2 != null) {
            progressBar2.setProgress(newProgress);
        }
        // Progress runs from 0 to 100, so the bar stays visible until the last report: 45 shows it
        // at 45, and 100 hides it.
        if (newProgress >= 100) {
            ProgressBar progressBar3 = (ProgressBar) activity._$_findCachedViewById(R.id.progressBar);
            if (progressBar3 != null) {
                progressBar3.setVisibility(View.GONE);
            }

            // A non-empty url is set to null once a load completes, so it is used up by a single
            // load; a null or empty url is left unchanged.
            if (!(activity.url == null || activity.url.length() == 0)) {
                activity.url = null;
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
