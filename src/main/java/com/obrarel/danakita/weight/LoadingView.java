/*
 * A progress bar made indeterminate in its constructor, so it spins without a known end;
 * startLoading only makes it visible.
 */
package com.obrarel.danakita.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner of the loading dialog.
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }
}
