/*
 * Lets the user pick or confirm a bank account and submit it with a loan request. init reads the
 * token and intent extras and gets the model; with type 0 it asks the model for the bank list, and
 * otherwise it fills the card and name views from the first entry of the passed data.
 * showProductsDialog opens a bottom sheet whose list fetchProducts requests, and showRefreshState
 * swaps that sheet to its refresh layout. handleCheckResult either calls push, which sends the
 * chosen bank fields through the model, or opens CreditFailActivity. The bank fields are shared
 * state: init and onActivityResult write them, and push reads them.
 */
package com.obrarel.danakita;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.common.utils.ToastUtils;
import app.ui.adapter.ProductAdapter;
import app.constants.AppConfig;
import app.web.loading.LoadingDialog;
import app.ui.listeners.ChooseBankFailureListener;
import app.ui.listeners.ChooseBankObserver;
import app.ui.listeners.WhatsAppObserver;
import app.ui.listeners.ChooseBankCardObserver;
import app.ui.listeners.ApplySuccessObserver;
import app.ui.listeners.ChooseBankClickListener;
import app.ui.listeners.CardNextClickListener;
import app.ui.listeners.ListViewTouchListener;
import app.ui.listeners.ChooseBankConfirmClickListener;
import app.ui.listeners.ChooseBankRefreshClickListener;
import app.analytics.SessionManager;
import app.analytics.SpStore;
import app.analytics.StatusBarHelper;
import app.analytics.DeviceInfo;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrarel.danakita.base.BaseActivity;
import com.obrarel.danakita.bean.ProductData;
import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.model.ChooseBankModel;
import com.obrarel.danakita.model.SingleLiveEvent;

import danakita.kk1009.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChooseBankActivity extends BaseActivity {
   /**
    * Login token read once in init and sent by fetchProducts and push; it is an empty string when
    * none is stored.
    */
   public String token;
   public LoadingDialog load;
   public ChooseBankModel model;
   /**
    * Read from the intent in init and sent unchanged by push; it is null if the intent lacks it.
    */
   public String pid;
   /**
    * 0 loads the bank list from the server, and any other value takes the bank from the data
    * extra.
    */
   public int type;
   public int day;
   public int loan;
   /**
    * Incremented by showRefreshState on each call; no method here resets it.
    */
   public int count;
   /**
    * Set from the picker result in onActivityResult, defaults to 0, and is not part of the push
    * request.
    */
   public int id;
   public ArrayList<ProductData> products = new ArrayList<>();
   public SuportBankData supportBankData;
   /**
    * These three fields are filled either by init from the first entry of the data extra or by
    * onActivityResult; push only submits when bankName is non-empty.
    */
   public String bankName;
   public String bankCard;
   public String customerName;
   public ProductAdapter adapter;
   public StrongBottomSheetDialog productsDialog;
   /**
    * Lazily created map from view id to view, used by _$_findCachedViewById.
    */
   public HashMap _$_findViewCache;

   /**
    * Converts dp to pixels and truncates the result. At density 2.0, dp(200) is 400 px.
    */
   public final int dp(int value) {
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.getResources().getDisplayMetrics());
   }

   // Status 0 continues with the submission, anything else opens the failure screen
   public final void handleCheckResult(int status) {
      if(status == 0) {
         this.push();
      } else {
         this.startActivity(new Intent(this, CreditFailActivity.class));
      }

   }

   public final void showProductsDialog() {
      this.self("p_start_apply_7");
      // A new sheet is built on every call and replaces the stored reference; the content view is
      // inflated without a parent so the sheet can host it.
      this.productsDialog = new StrongBottomSheetDialog(this, R.style.DialogStyle);
      View view = View.inflate(this, R.layout.dialog_products, null);
      BottomSheetDialog dialog = this.productsDialog;
      if(dialog != null) {
         dialog.setContentView(view);
      }

      // Peek and max height are both screen height minus 200 dp, so the sheet stops short of the
      // top; a 2400 px screen at density 3.0 gives 2400 - 600 = 1800 px.
      int h = this.getResources().getDisplayMetrics().heightPixels;
      StrongBottomSheetDialog sheet = this.productsDialog;
      if(sheet != null) {
         sheet.setPeekHeight(h - this.dp(200));
      }

      sheet = this.productsDialog;
      if(sheet != null) {
         sheet.setMaxHeight(h - this.dp(200));
      }

      TextView date = (TextView)view.findViewById(R.id.date);
      if(date != null) {
         date.setText(DeviceInfo.INSTANCE.formatDate(System.currentTimeMillis()));
      }

      view.findViewById(R.id.listView).setOnTouchListener(new ListViewTouchListener(view));
      // Products are requested before the buttons are wired; the confirm and refresh listeners
      // both get the same dialog view, so they work on the same list and layouts.
      this.fetchProducts(view);
      Button next = (Button)view.findViewById(R.id.next);
      if(next != null) {
         next.setOnClickListener(new ChooseBankConfirmClickListener(this, view));
      }

      RelativeLayout refresh = (RelativeLayout)view.findViewById(R.id.refresh);
      if(refresh != null) {
         refresh.setOnClickListener(new ChooseBankRefreshClickListener(this, view));
      }

   }

   public final void fetchProducts(View view) {
      // Stored user name, phone and ID values become empty strings when unset; day and loan come
      // from the intent extras, and default to 0.
      HashMap map = new HashMap();
      map.put("qnlUIYE", SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getUserName(), ""));
      map.put("szwC", SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getPhone(), ""));
      map.put("iMUrx", SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getKtp(), ""));
      map.put("fqmcNLIYOU", Integer.valueOf(this.day));
      map.put("mWywfpH", Integer.valueOf(this.loan));
      map.put("lJwioFfQe", DeviceInfo.INSTANCE.getAppName());
      // Earlier observers are removed first, so repeated calls do not stack several observers on
      // the same event and handle one result more than once.
      ChooseBankModel currentModel = this.model;
      if(currentModel != null) {
         LiveData product = currentModel.getProduct();
         if(product != null) {
            product.removeObservers(this);
         }
      }

      currentModel = this.model;
      if(currentModel != null) {
         // The failure listener is handed the dialog view along with the loading dialog, the token
         // and the request map.
         currentModel.loadProduct(this.load, this.token, map, new ChooseBankFailureListener(this, view));
      }

      currentModel = this.model;
      if(currentModel != null) {
         SingleLiveEvent event = currentModel.getProduct();
         if(event != null) {
            // The observer is tied to this activity's lifecycle and gets the dialog view to fill.
            event.observe(this, new ChooseBankObserver<>(this, view));
         }
      }

   }

   /**
    * Each call counts one more failed load in count. It then shows the refresh layout and hides
    * the wait layout, the list and the next button.
    */
   public final void showRefreshState(View view) {
      ++this.count;
      RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.refresh);
      if(layout != null) {
         layout.setVisibility(View.VISIBLE);
      }

      layout = (RelativeLayout)view.findViewById(R.id.wait);
      if(layout != null) {
         layout.setVisibility(View.GONE);
      }

      ListView listView = (ListView)view.findViewById(R.id.listView);
      if(listView != null) {
         listView.setVisibility(View.GONE);
      }

      Button next = (Button)view.findViewById(R.id.next);
      if(next != null) {
         next.setVisibility(View.GONE);
      }

   }

   @Override
   public int setView() {
      return R.layout.activity_choose_bank;
   }

   @Override
   public void init() {
      StatusBarHelper.setupToolbar(this, (Toolbar)this._$_findCachedViewById(R.id.toolbar));
      StatusBarHelper.setStatusBar(this);
      this.setTitle("Identifikasi Wajah");
      SessionManager.getInstance().register(this);
      // An unset token becomes an empty string and is reused later by fetchProducts and push.
      this.token = SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getToken(), "");
      this.load = new LoadingDialog(this);
      // The model is scoped to this activity, so it survives configuration changes and every
      // observer below attaches to the same instance.
      this.model = new ViewModelProvider(this).get(ChooseBankModel.class);
      ChooseBankModel currentModel = this.model;
      if(currentModel != null) {
         currentModel.loadAbout(this.load, SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getToken(), ""));
      }

      currentModel = this.model;
      SingleLiveEvent event;
      if(currentModel != null) {
         event = currentModel.getAbout();
         if(event != null) {
            event.observe(this, new WhatsAppObserver<>(this));
         }
      }

      // Missing int extras default to 0, so an intent without type takes the bank-list path; a
      // missing data extra leaves supportBankData null and the else branch then does nothing.
      this.pid = this.getIntent().getStringExtra("pid");
      this.type = this.getIntent().getIntExtra("type", 0);
      this.day = this.getIntent().getIntExtra("day", 0);
      this.loan = this.getIntent().getIntExtra("loan", 0);
      this.supportBankData = (SuportBankData)this.getIntent().getSerializableExtra("data");
      ToastUtils.show("type = " + this.type + ">>>" + this.pid);
      if(this.type == 0) {
         currentModel = this.model;
         if(currentModel != null) {
            currentModel.loadBanks(this.load, SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getToken(), ""));
         }

         currentModel = this.model;
         if(currentModel != null) {
            event = currentModel.getBanks();
            if(event != null) {
               event.observe(this, new ChooseBankCardObserver<>(this));
            }
         }
      } else {
         SuportBankData data = this.supportBankData;
         if(data != null) {
            List<SuportBankData.Data> banks = data.getVpofbladsuASAS();
            String sizeText;
            if(banks != null) {
               sizeText = String.valueOf(banks.size());
            } else {
               sizeText = null;
            }

            ToastUtils.show(">>>>" + sizeText);
            boolean isEmpty;
            // A null list and an empty list are treated alike: the bank fields stay null, so push
            // later sends nothing.
            if(banks != null && !banks.isEmpty()) {
               isEmpty = false;
            } else {
               isEmpty = true;
            }

            if(!isEmpty) {
               this.bankName = banks.get(0).getWmyu();
               this.bankCard = banks.get(0).getCFaQw();
               this.customerName = banks.get(0).getKgitY();
               // String.valueOf turns a null card number into the text null instead of throwing.
               String card = String.valueOf(banks.get(0).getCFaQw());
               String lastDigits = card;
               // Only the last four characters are shown: 1234567890123456 becomes **** **** ****
               // 3456, and a card of four or fewer characters is shown whole after the mask.
               if(card.length() > 4) {
                  lastDigits = card.substring(card.length() - 4, card.length());
               }

               TextView textView = (TextView)this._$_findCachedViewById(R.id.tv_card);
               if(textView != null) {
                  textView.setText("**** **** **** " + lastDigits);
               }

               textView = (TextView)this._$_findCachedViewById(R.id.tv_name);
               if(textView != null) {
                  textView.setText(banks.get(0).getWmyu());
               }
            }
         }
      }

   }

   @Override
   public void setData() {
      // Click handling for the bank row and the submit button lives in separate listener classes
      // that receive this activity.
      LinearLayout bankLayout = (LinearLayout)this._$_findCachedViewById(R.id.ll_bank);
      if(bankLayout != null) {
         bankLayout.setOnClickListener(new ChooseBankClickListener(this));
      }

      Button submit = (Button)this._$_findCachedViewById(R.id.submit);
      if(submit != null) {
         submit.setOnClickListener(new CardNextClickListener(this));
      }

   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 10001 with a non-null result intent replaces the bank fields; missing
      // string extras become null and a missing id becomes 0.
      if(requestCode == 10001 && data != null) {
         this.bankName = data.getStringExtra("bankName");
         this.bankCard = data.getStringExtra("bankCard");
         this.customerName = data.getStringExtra("name");
         this.id = data.getIntExtra("id", 0);
         TextView textView = (TextView)this._$_findCachedViewById(R.id.tv_card);
         if(textView != null) {
            // The card text is set as received, with no masking applied here.
            textView.setText(this.bankCard);
         }

         textView = (TextView)this._$_findCachedViewById(R.id.tv_name);
         if(textView != null) {
            textView.setText(this.bankName);
         }
      }

   }

   public final void push() {
      boolean isEmpty;
      // With no bank name chosen, push returns without a request.
      if(this.bankName != null && this.bankName.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if(!isEmpty) {
         // The request carries app name, pid and the three bank fields; id is not included.
         HashMap map = new HashMap();
         map.put("lJwioFfQe", DeviceInfo.INSTANCE.getAppName());
         map.put("lWTPz", this.pid);
         map.put("ucmdwVF", this.bankName);
         map.put("gHrcABJG", this.bankCard);
         map.put("emwobWQmc", this.customerName);
         ChooseBankModel currentModel = this.model;
         if(currentModel != null) {
            currentModel.push(this.load, this.token, map);
         }

         currentModel = this.model;
         SingleLiveEvent event;
         if(currentModel != null) {
            event = currentModel.getPushResult();
            if(event != null) {
               // Removing earlier observers before observing keeps repeated submits from adding a
               // second observer on the push result.
               event.removeObservers(this);
               event.observe(this, new ApplySuccessObserver<>(this));
            }
         }
      }

   }

   @Override
   public View _$_findCachedViewById(int viewId) {
      // A lookup that finds nothing stores null, and since get then yields null again, the view is
      // searched for once more on the next call.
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
