/*
 * Stand-in for the update library's entry (UpdateAppUtils, which isn't served): update() shows a
 * dialog with the UI settings' custom layout (btn_update_sure, btn_update_cancel) and hands its
 * view to the init-UI listener; the update button runs the button listener, then downloads the APK
 * over HTTP into apkSavePath/apkSaveName.apk, reporting start, progress, finish and error to the
 * download listener. A forced update's dialog can't be cancelled. Called members only.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrarel.App;

import g.OnBtnClickListener;
import g.OnInitUiListener;
import g.UpdateDownloadListener;
import h.UiConfig;
import h.UpdateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateManager {
    private static UpdateManager instance;
    private String apkUrl;
    private UpdateConfig updateConfig;
    private UiConfig uiConfig;
    private OnInitUiListener initUiListener;
    private OnBtnClickListener updateBtnClickListener;
    private UpdateDownloadListener downloadListener;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) instance = new UpdateManager();
        return instance;
    }

    public UpdateManager apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateManager updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateManager uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateManager setOnInitUiListener(OnInitUiListener listener) {
        this.initUiListener = listener;
        return this;
    }

    public UpdateManager setUpdateBtnClickListener(OnBtnClickListener listener) {
        this.updateBtnClickListener = listener;
        return this;
    }

    public UpdateManager setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    public void update() {
        Context context = App.getAppContext();
        String url = apkUrl;
        UpdateConfig config = updateConfig;
        UiConfig ui = uiConfig;
        OnBtnClickListener onUpdateBtn = updateBtnClickListener;
        UpdateDownloadListener listener = downloadListener;
        View view = LayoutInflater.from(context).inflate(ui.customLayoutId, null);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(!config.force);
        TextView sure = view.findViewById(context.getResources().getIdentifier("btn_update_sure", "id", context.getPackageName()));
        TextView cancel = view.findViewById(context.getResources().getIdentifier("btn_update_cancel", "id", context.getPackageName()));
        sure.setText(ui.updateBtnText);
        cancel.setText(ui.cancelBtnText);
        if (initUiListener != null) initUiListener.onInitUpdateUi(view, config, ui);
        File apk = new File(config.apkSavePath, config.apkSaveName + ".apk");
        sure.setOnClickListener(v -> {
            if (onUpdateBtn == null || !onUpdateBtn.onClick()) download(context, url, apk, ui.downloadFailText, listener);
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private static void download(Context context, String url, File apk, CharSequence failText, UpdateDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                apk.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int shown = -1;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != shown) main.post(() -> listener.onDownload(progress));
                        shown = progress;
                    }
                }
                main.post(listener::onFinish);
            } catch (Exception e) {
                apk.delete();
                main.post(() -> {
                    Toast.makeText(context, failText, Toast.LENGTH_SHORT).show();
                    listener.onError(e);
                });
            }
        }).start();
    }
}
