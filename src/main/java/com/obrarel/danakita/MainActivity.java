package com.obrarel.danakita;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.permission.PermissionManager;
import app.ui.listeners.CloseMessageHandler;
import app.ui.listeners.DeviceInfoHandler;
import app.ui.listeners.DismissClickListener;
import app.ui.listeners.DownApkHandler;
import app.ui.listeners.EncryptHandler;
import app.ui.listeners.PermissionSettingsClickListener;
import app.ui.listeners.OpenH5Handler;
import app.ui.listeners.OpenMessageHandler;
import app.ui.listeners.PreferenceReader;
import app.ui.listeners.ProgressChromeClient;
import app.ui.listeners.ReloadClickListener;
import app.ui.listeners.StartApplyHandler;
import app.ui.listeners.UpdateClickListener;
import app.ui.listeners.UpdateInfoHandler;
import app.ui.listeners.UpdatePermissionCallback;
import app.web.loading.BridgeWebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obrarel.danakita.base.BaseActivity;
import com.obrarel.danakita.bean.UpdateData;
import com.obrarel.permission.Permission;

import danakita.kk1009.com.R;

/**
 * Home: the web front end (the "url" extra, else the home page) in a bridge web view, whose page
 * calls the app's handlers by name.
 */
public final class MainActivity extends BaseActivity {
   /**
    * The page loaded at start: the "url" extra, or the home page built from h5_host when the extra
    * is missing.
    */
   public String url;
   /**
    * Read only by onBackPressed; while true, back closes the screen even when the page has
    * history.
    */
   public boolean finishOnBack;
   public Dialog googleDialog;
   public Dialog permissionDialog;
   public LinearLayout loadingLayout;
   public TextView install;
   public TextView cancel;
   public TextView titleView;
   public ProgressBar progress;
   public String channel;
   private UpdateData updateData;

   @Override
   public int setView() {
      return R.layout.activity_main;
   }

   @Override
   public void init() {
      BridgeWebView bridge = (BridgeWebView)this._$_findCachedViewById(R.id.bridge);
      TextView reload = (TextView)this._$_findCachedViewById(R.id.reload);
      this.url = this.getIntent().getStringExtra("url");
      // An empty extra counts as missing, so the page loads h5_host followed by "/#/" rather than
      // a blank address.
      if(this.url == null || this.url.length() == 0) {
         this.url = this.getString(R.string.h5_host) + "/#/";
      }

      // Both clients are set before loadUrl, so the first load already drives the progress bar and
      // the reload view.
      bridge.setWebChromeClient(new ProgressChromeClient(this));
      bridge.setWebViewClient(new BridgeWebViewClient(bridge, reload, (ProgressBar)this._$_findCachedViewById(R.id.progressBar)));
      reload.setOnClickListener(new ReloadClickListener(this));
      // The names the page calls the handlers by.
      bridge.registerHandler("openH5", new OpenH5Handler(this));
      bridge.registerHandler("openMessage", new OpenMessageHandler(this));
      bridge.registerHandler("closeMessage", new CloseMessageHandler(this));
      bridge.registerHandler("getAppName", DeviceInfoHandler.INSTANCE);
      bridge.registerHandler("encrypt", EncryptHandler.INSTANCE);
      bridge.registerHandler("getAccount", PreferenceReader.INSTANCE);
      bridge.registerHandler("updateInfo", new UpdateInfoHandler(this));
      bridge.registerHandler("downApk", new DownApkHandler(this));
      bridge.registerHandler("startApply", new StartApplyHandler(this));
      // Loaded last, after every handler is registered, so a handler the page calls while loading
      // is already there.
      bridge.loadUrl(this.url);
   }

   @Override
   public void setData() {
   }

   /**
    * A link-type update: its content, a button that opens the link, and a close button unless
    * the update is forced.
    */
   public void showUpdateDialog(UpdateData data, int versionCode) {
      // One dialog is reused across calls; its content is inflated anew each time, so the latest
      // data and listeners replace the old ones.
      if(this.googleDialog == null) {
         this.googleDialog = new Dialog(this, R.style.DialogStyle);
      }

      View view = View.inflate(this, R.layout.dialog_google, null);
      this.googleDialog.setContentView(view);
      // Update type 2 is forced: back can't cancel the dialog and the close button is hidden.
      this.googleDialog.setCancelable(data.getUpdateType() != 2);
      ((TextView)view.findViewById(R.id.message)).setText(data.getContent());
      view.findViewById(R.id.btn_update_sure).setOnClickListener(new UpdateClickListener(this, data));
      View dis = view.findViewById(R.id.btn_update_cancel);
      dis.setVisibility(data.getUpdateType() == 2 ? View.GONE : View.VISIBLE);
      dis.setOnClickListener(new DismissClickListener(this));
      this.googleDialog.show();
   }

   /**
    * An APK update: once storage is granted, the update library's dialog downloads it.
    */
   public void startDownload(UpdateData data) {
      // Kept so that returning from the settings screen (1001) can ask again for this same update.
      this.updateData = data;
      PermissionManager.requestPermissions(this, new UpdatePermissionCallback(this, data), Permission.STORAGE_WRITE);
   }

   /**
    * The link, or the app's page in the market when there is none.
    */
   public void openLinkOrMarket(String link, String versionName) {
      String target = link == null || link.length() == 0 ? "market://details?id=" + this.getPackageName() : link;
      this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
   }

   /**
    * Storage was refused: a dialog whose button opens the app's settings (1001).
    */
   public void showPermissionDialog() {
      // Built once; later calls show the same dialog again.
      if(this.permissionDialog == null) {
         this.permissionDialog = new Dialog(this, R.style.DialogStyle);
         View view = View.inflate(this, R.layout.dialog_permission, null);
         view.findViewById(R.id.setting).setOnClickListener(new PermissionSettingsClickListener(this));
         this.permissionDialog.setContentView(view);
      }

      this.permissionDialog.show();
   }

   /**
    * Back from the app's settings: storage is asked for again.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Asks again whatever result code the settings screen returns, but only while an update is
      // waiting.
      if(requestCode == 1001 && this.updateData != null) {
         this.startDownload(this.updateData);
      }
   }

   /**
    * While the page has a message open, the back key closes the app; otherwise it goes back in
    * the page first.
    */
   @Override
   public void onBackPressed() {
      BridgeWebView bridge = (BridgeWebView)this._$_findCachedViewById(R.id.bridge);
      // finishOnBack wins over the page's history.
      if(!this.finishOnBack && bridge.canGoBack()) {
         bridge.goBack();
      } else {
         this.finish();
      }
   }
}
