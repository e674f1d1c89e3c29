/*
 * Loads the url passed in the intent into a BridgeWebView below a toolbar. init sets up the
 * toolbar and status bar and turns on wide viewport, zoom, DOM storage, database, and file and
 * content access. It keeps file URLs from reading other files or origins, attaches a progress
 * client and then loads the url.
 */
package com.obrarel.danakita;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.StatusBarHelper;
import app.ui.listeners.H5ProgressClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obrarel.danakita.base.BaseActivity;

import danakita.kk1009.com.R;

import java.util.HashMap;

public final class H5Activity extends BaseActivity {
   public String url;
   public HashMap _$_findViewCache;

   @Override
   public int setView() {
      return R.layout.activity_h5;
   }

   @Override
   public void setData() {
   }

   @Override
   public void init() {
      StatusBarHelper.setupToolbar(this, (Toolbar)this._$_findCachedViewById(R.id.toolbar));
      StatusBarHelper.setStatusBar(this);
      this.url = this.getIntent().getStringExtra("url");
      WebView webView = (BridgeWebView)this._$_findCachedViewById(R.id.bridgeWebView);
      WebSettings settings = webView.getSettings();
      settings.setUseWideViewPort(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setAllowContentAccess(true);
      settings.setBuiltInZoomControls(true);
      settings.setAllowFileAccess(true);
      settings.setDomStorageEnabled(true);
      settings.setDatabaseEnabled(true);
      // File URLs may not reach other files or other origins, even though file access itself is
      // on.
      settings.setAllowUniversalAccessFromFileURLs(false);
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      webView = (BridgeWebView)this._$_findCachedViewById(R.id.bridgeWebView);
      // The chrome client gets this activity and is set before loadUrl, so it is in place for the
      // first page load.
      webView.setWebChromeClient(new H5ProgressClient(this));
      WebView target = (BridgeWebView)this._$_findCachedViewById(R.id.bridgeWebView);
      if(target != null) {
         target.loadUrl(this.url);
      }

   }

   @Override
   public View _$_findCachedViewById(int viewId) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(Integer.valueOf(viewId));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }
}
