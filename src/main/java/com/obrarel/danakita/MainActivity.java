package com.obrarel.danakita;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.listeners.CloseMessageHandler;
import app.ui.listeners.DeviceInfoHandler;
import app.ui.listeners.EncryptHandler;
import app.ui.listeners.OpenH5Handler;
import app.ui.listeners.OpenMessageHandler;
import app.ui.listeners.PreferenceReader;
import app.ui.listeners.ProgressChromeClient;
import app.ui.listeners.ReloadClickListener;
import app.web.loading.BridgeWebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obrarel.danakita.base.BaseActivity;

import danakita.kk1009.com.R;

/**
 * Home: the web front end (the "url" extra, else the home page) in a bridge web view, whose page
 * calls the app's handlers by name.
 */
public final class MainActivity extends BaseActivity {
   public String url;
   public boolean finishOnBack;

   @Override
   public int setView() {
      return R.layout.activity_main;
   }

   @Override
   public void init() {
      BridgeWebView bridge = (BridgeWebView)this._$_findCachedViewById(R.id.bridge);
      TextView reload = (TextView)this._$_findCachedViewById(R.id.reload);
      this.url = this.getIntent().getStringExtra("url");
      if(this.url == null || this.url.length() == 0) {
         this.url = this.getString(R.string.h5_host) + "/#/";
      }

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
      bridge.registerHandler("startApply", new app.ui.listeners.StartApplyHandler(this));
      bridge.loadUrl(this.url);
   }

   @Override
   public void setData() {
   }

   /**
    * While the page has a message open, the back key closes the app; otherwise it goes back in
    * the page first.
    */
   @Override
   public void onBackPressed() {
      BridgeWebView bridge = (BridgeWebView)this._$_findCachedViewById(R.id.bridge);
      if(!this.finishOnBack && bridge.canGoBack()) {
         bridge.goBack();
      } else {
         this.finish();
      }
   }
}
