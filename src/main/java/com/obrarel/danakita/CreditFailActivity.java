package com.obrarel.danakita;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.ui.listeners.ProductObserver;
import app.ui.listeners.SubmitClickListener;
import app.constants.AppConfig;
import app.web.loading.LoadingDialog;
import app.analytics.SpStore;
import app.analytics.StatusBarHelper;

import com.obrarel.danakita.base.BaseActivity;
import com.obrarel.danakita.model.CreditFailModel;
import com.obrarel.danakita.model.SingleLiveEvent;

import danakita.kk1009.com.R;

import java.util.HashMap;

/**
 * Shown when handleCheckResult gets a non-zero status. The back arrow is hidden and the back key
 * is consumed, so the submit button is the way forward from here.
 */
public final class CreditFailActivity extends BaseActivity {
   public CreditFailModel model;
   public LoadingDialog load;
   public HashMap _$_findViewCache;

   @Override
   public int setView() {
      return R.layout.activity_credit_fail;
   }

   @Override
   public void setData() {
   }

   @Override
   public void init() {
      this.setTitle("Pengajuan gagal");
      this.backGone();
      this.self("p_start_apply_fail");
      this.titleBG(this.getResources().getColor(R.color.color_b32));
      this.titleColor(this.getResources().getColor(R.color.color_white));
      StatusBarHelper.setupToolbar(this, (Toolbar)this._$_findCachedViewById(R.id.toolbar));
      StatusBarHelper.setStatusBar(this);
      this.load = new LoadingDialog(this);
      this.model = new ViewModelProvider(this).get(CreditFailModel.class);
      CreditFailModel currentModel = this.model;
      if(currentModel != null) {
         // Products are requested with the stored token. The result reaches ProductObserver
         // through the observer registered just below.
         currentModel.fetchProduct(this.load, SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getToken(), ""));
      }

      currentModel = this.model;
      SingleLiveEvent event;
      if(currentModel != null) {
         event = currentModel.getProduct();
         if(event != null) {
            event.observe(this, new ProductObserver<>(this));
         }
      }

      Button submit = (Button)this._$_findCachedViewById(R.id.submit);
      if(submit != null) {
         submit.setOnClickListener(new SubmitClickListener(this));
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

   // Swallows the back key so the screen cannot be left with it
   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      // Returning true consumes both the back key's down and up events, so the screen is not
      // closed. All other keys go through normal dispatch.
      return event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK?true:super.dispatchKeyEvent(event);
   }
}
