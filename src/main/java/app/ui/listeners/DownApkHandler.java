/*
 * Handles the page's request to show other apps. It parses the JSON array into DownApkData.Data
 * items and shows them in a list dialog with ApkAdapter rows. It also hands the same list to
 * AppDownloadItemClickListener, so a tapped position maps to its item.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import app.ui.adapter.ApkAdapter;
import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrarel.danakita.MainActivity;
import com.obrarel.danakita.bean.DownApkData;

import danakita.kk1009.com.R;

import java.util.ArrayList;

/**
 * MainActivity's other-apps handler: the page hands it the apps as a JSON list; it shows them
 * (ApkAdapter rows) and a tap opens one (AppDownloadItemClickListener).
 */
public final class DownApkHandler implements TrackListener {
    public final MainActivity activity;

    public DownApkHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, TrackResult result) {
        // TypeToken keeps the element type that erasure would drop, so Gson builds
        // DownApkData.Data objects rather than maps.
        ArrayList<DownApkData.Data> list = new Gson().fromJson(data, new TypeToken<ArrayList<DownApkData.Data>>() {}.getType());
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        View view = View.inflate(activity, R.layout.dialog_apply, null);
        ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(new ApkAdapter(activity, list));
        // The listener gets the same list instance as the adapter, so their positions match.
        listView.setOnItemClickListener(new AppDownloadItemClickListener(this, list));
        dialog.setContentView(view);
        dialog.show();
    }
}
