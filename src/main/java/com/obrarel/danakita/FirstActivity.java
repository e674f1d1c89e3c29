/*
 * Splash screen that shows the app version, reads the first-launch flag, runs app initialization,
 * and checks the stored token through the model when one exists. It also requests the Google
 * advertising ID through the Adjust SDK. Two seconds after creation it posts a navigator that
 * receives this activity and can read isFirst.
 */
package com.obrarel.danakita;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.boot.task.init.AppInitializer;
import app.ui.listeners.InitCallback;
import app.ui.listeners.CheckResultObserver;
import app.ui.listeners.GoogleAdIdCallback;
import app.ui.listeners.SplashNavigator;
import app.constants.AppConfig;
import app.analytics.SpStore;
import app.analytics.StatusBarHelper;
import app.analytics.DeviceInfo;

import com.adjust.sdk.Adjust;
import com.obrarel.danakita.model.SplashModel;

import danakita.kk1009.com.R;

import java.util.HashMap;

public final class FirstActivity extends AppCompatActivity {
   /**
    * Overwritten in onCreate from the stored first flag, which itself defaults to true when unset.
    */
   public boolean isFirst = true;
   public HashMap _$_findViewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_first);
      StatusBarHelper.setTranslucent(this);
      TextView versionView = (TextView)this._$_findCachedViewById(R.id.tv_version);
      if(versionView != null) {
         String format = this.getResources().getString(R.string.app_version);
         // The version name fills the placeholder in the app_version format string.
         String versionText = String.format(format, DeviceInfo.INSTANCE.getVersionName());
         versionView.setText(versionText);
      }

      this.isFirst = SpStore.Companion.getInstance().getBoolean("first", true);
      AppInitializer.init(InitCallback.INSTANCE);
      SplashModel model = (new ViewModelProvider(this)).get(SplashModel.class);
      String token = SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getToken(), "");
      boolean isEmpty;
      // The check runs only for a non-empty token; with no stored token no request is made and no
      // observer is attached.
      if(token != null && token.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if(!isEmpty) {
         model.check(token);
         // CheckResultObserver is one shared instance, observing with this activity's lifecycle.
         model.getCheckResult().observe(this, CheckResultObserver.INSTANCE);
      }

      Adjust.getGoogleAdId(this, GoogleAdIdCallback.INSTANCE);
      ConstraintLayout layout = (ConstraintLayout)this._$_findCachedViewById(R.id.cons);
      if(layout != null) {
         // The 2000 ms delay is posted on the root layout, so the navigator runs on the main
         // thread; it is skipped if that layout is not found.
         layout.postDelayed(new SplashNavigator(this), 2000L);
      }

   }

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
