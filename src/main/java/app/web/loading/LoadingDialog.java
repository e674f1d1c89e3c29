/*
 * Modal loading dialog that calls startLoading on the layout's loadingView when it is created.
 */
package app.web.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.obrarel.danakita.weight.LoadingView;

import danakita.kk1009.com.R;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Neither a touch outside nor Back dismisses it, so it stays open until code closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LoadingView _loadingView = findViewById(com.obrarel.danakita.R.id.loadingView);
        // Guarded because findViewById returns null when the id is absent from this layout.
        if (_loadingView != null) {
            _loadingView.startLoading();
        }
    }
}
