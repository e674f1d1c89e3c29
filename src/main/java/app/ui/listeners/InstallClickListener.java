/*
 * Opens the system installer on the APK whose path MainActivity keeps in its channel field,
 * reaching the activity through the binder's permission callback. The file is handed over as a
 * content URI.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obrarel.danakita.MainActivity;

import java.io.File;

/**
 * Install button of the update dialog: hands the downloaded APK (MainActivity.channel) to the
 * system installer.
 */
public final class InstallClickListener implements View.OnClickListener {
    public final UpdateDialogBinder binder;

    public InstallClickListener(UpdateDialogBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = binder.permissionCallback.activity;
        // The authority is the package name plus ".fileprovider"; the path in channel must lie
        // under that provider's configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri apk = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(activity.channel));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // Without this grant the installer could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
