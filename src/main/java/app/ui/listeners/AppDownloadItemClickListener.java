/*
 * Handles a tap on a row of downloadable apps. The list holds DownApkData.Data entries and is read
 * at the tapped position, and host supplies the activity that starts the intents. If the row's
 * apkName has a launch intent, that app is opened. Otherwise the row's URL is opened with a
 * browsable VIEW intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.obrarel.danakita.bean.DownApkData;

import java.util.ArrayList;

public final class AppDownloadItemClickListener implements AdapterView.OnItemClickListener {

    public final DownApkHandler host;
    public final ArrayList list;

    public AppDownloadItemClickListener(DownApkHandler host, ArrayList list) {
        this.host = host;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // apkName is used as a package name. A null or empty name skips package lookup and goes
        // straight to the URL branch below.
        String item = ((DownApkData.Data) list.get(position)).getApkName();
        boolean emptyItem = item == null || item.length() == 0;
        if (!emptyItem) {
            PackageManager packageManager = host.activity.getPackageManager();
            String packageNameValue = ((DownApkData.Data) list.get(position)).getApkName();
            // This returns null when no package by that name has a launchable activity, which
            // sends control to the URL fallback.
            Intent intent = packageManager.getLaunchIntentForPackage(packageNameValue);
            if (intent == null) {
                String url = ((DownApkData.Data) list.get(position)).getUrl();
                boolean emptyIntent = url == null || url.length() == 0;
                // When there is no launch intent and no URL, the tap does nothing.
                if (!emptyIntent) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri parse = Uri.parse(((DownApkData.Data) list.get(position)).getUrl());
                    intent.setData(parse);
                    host.activity.startActivity(intent);
                }
            } else {
                host.activity.startActivity(intent);
            }
        } else {
            // Unlike the package-name branch, this path opens the URL only when it starts with
            // "http", which also matches "https". Any other scheme is ignored.
            item = ((DownApkData.Data) list.get(position)).getUrl();
            boolean emptyItem2 = item == null || item.length() == 0;
            if (!emptyItem2) {
                item = ((DownApkData.Data) list.get(position)).getUrl();
                if (item.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri parse3 = Uri.parse(((DownApkData.Data) list.get(position)).getUrl());
                    intent.setData(parse3);
                    host.activity.startActivity(intent);
                }
            }
        }
    }
}
