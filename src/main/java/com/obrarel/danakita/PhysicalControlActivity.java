/*
 * Runs the face check step of a loan application: it reads the applicant's session and loan terms
 * from the Intent, fetches products and a liveness license through LivingModel, takes the liveness
 * screen's result, uploads the face image, and then runs a bank check for the chosen products.
 * Each server call follows one pattern: a LivingModel request method gets the LoadingDialog and
 * the token from applyData, then the matching SingleLiveEvent is observed by a listener class that
 * receives this activity. A face value reaches livingSave either from onActivityResult via
 * ResultHolder or from AppConfig's extra value in onResume. show() raises errorDialog when
 * ResultHolder reports failure and when onResume finds AppConfig's logged-in flag set.
 */
package com.obrarel.danakita;

import app.liveness.session.ResultHolder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.common.utils.ToastUtils;
import app.ui.adapter.ProductAdapter;
import app.ui.listeners.PhysicalControlObserver;
import app.ui.listeners.LivingClickListener;
import app.ui.listeners.PushResultObserver;
import app.ui.listeners.LivingSaveObserver;
import app.constants.AppConfig;
import app.web.loading.LoadingDialog;
import app.ui.listeners.LivenessStatusObserver;
import app.ui.listeners.PhysicalControlFailCallback;
import app.analytics.SessionManager;
import app.analytics.SpStore;
import app.analytics.StatusBarHelper;
import app.analytics.DeviceInfo;

import com.obrarel.danakita.base.BaseActivity;
import com.obrarel.danakita.bean.ApplyData;
import com.obrarel.danakita.bean.InfoData;
import com.obrarel.danakita.bean.ProductData;
import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.model.LivingModel;
import com.obrarel.danakita.model.SingleLiveEvent;

import danakita.kk1009.com.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PhysicalControlActivity extends BaseActivity {
    /**
     * View cache used by _$_findCachedViewById, created on the first lookup.
     */
    public HashMap hashMap;
    // Request code of the liveness detection screen
    public final int requestCode = 1000;
    public LoadingDialog load;
    public LivingModel livingModel;
    public ApplyData applyData;
    public InfoData data;
    public String partnerId;
    public String products;
    public int day;
    public int loanAmount;
    public boolean oldUser;

    /**
     * Incremented once in each init.
     */
    public int openCount;

    public int count;

    public String faceUrl;
    public String productId;

    /**
     * Starts at -1 and is only logged in onPostResume and onRestart within this class.
     */
    public int position = -1;
    public ProductAdapter adapter;

    public Dialog errorDialog;
    public StrongBottomSheetDialog productsDialog;
    public boolean toLive = true;

    public ArrayList<ProductData> productList = new ArrayList<>();

    @Override
    public int setView() {
        return R.layout.activity_physical_control;
    }

    @Override
    public void init() {
        StatusBarHelper.setupToolbar(this, (Toolbar) _$_findCachedViewById(R.id.toolbar));
        StatusBarHelper.setStatusBar(this);
        setTitle("Identifikasi Wajah");
        SessionManager.getInstance().addActivity(this);

        // Absent extras leave partnerId, products, data and applyData null, oldUser false, and day
        // and loanAmount 0. The request methods below tolerate a null applyData by sending a null
        // token.
        partnerId = getIntent().getStringExtra("partnerId");
        products = getIntent().getStringExtra("products");
        oldUser = getIntent().getBooleanExtra("oldUser", false);

        day = getIntent().getIntExtra("day", 0);
        loanAmount = getIntent().getIntExtra("loan", 0);

        data = (InfoData) getIntent().getSerializableExtra("data");
        applyData = (ApplyData) getIntent().getSerializableExtra("user");

        self("p_start_apply_5");
        openCount++;
        ToastUtils.log("init = " + products);

        load = new LoadingDialog(this);
        // ViewModelProvider scopes LivingModel to this activity, so later get calls and
        // configuration changes return the same instance.
        livingModel = new ViewModelProvider(this).get(LivingModel.class);


        // When the layout has no living button, no listener is set instead of crashing.
        Button liveButton = (Button) _$_findCachedViewById(R.id.living);
        if (liveButton != null) {
            liveButton.setOnClickListener(new LivingClickListener(this));
        }
    }

    /**
     * Sends the version name and app name to getLicense, then observes getLicenseResult with
     * LivenessStatusObserver.
     */
    public final void loadVersion() {
        Map map = new HashMap();
        map.put("versionName", DeviceInfo.INSTANCE.getVersionName());
        map.put("lJwioFfQe", DeviceInfo.INSTANCE.getAppName());

        LivingModel model = livingModel;
        if (model != null) {
            model.getLicense(load, applyData == null ? null : applyData.getToken(), map);
        }

        model = livingModel;
        if (model != null) {
            SingleLiveEvent event = model.getLicenseResult();
            if (event != null) {
                event.observe(this, new LivenessStatusObserver(this));
            }
        }
    }

    /**
     * Builds the product request from the stored user name, phone and KTP values, with an empty
     * string for any that are not stored, plus day and loanAmount. Observers on getProduct are
     * removed first, so a repeated call does not leave two PhysicalControlObservers reacting to
     * one result. view goes to both the failure callback and the observer.
     */
    public final void loadProducts(View view) {
        Map map = new HashMap();
        map.put("qnlUIYE", SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getUserName(), ""));
        map.put("szwC", SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getPhone(), ""));
        map.put("iMUrx", SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getKtp(), ""));
        map.put("fqmcNLIYOU", day);
        map.put("mWywfpH", loanAmount);
        map.put("lJwioFfQe", DeviceInfo.INSTANCE.getAppName());

        LivingModel model = livingModel;
        if (model != null) {
            LiveData productData = model.getProduct();
            if (productData != null) {
                productData.removeObservers(this);
            }
        }

        model = livingModel;
        if (model != null) {
            model.getProduct(load, applyData == null ? null : applyData.getToken(), map, new PhysicalControlFailCallback(this, view));
        }

        model = livingModel;
        if (model != null) {
            SingleLiveEvent event = model.getProduct();
            if (event != null) {
                event.observe(this, new PhysicalControlObserver(this, view));
            }
        }

    }

    /**
     * Puts the product sheet in its retry state: refresh is shown, and wait, list and next are
     * hidden. count rises on every call.
     */
    public final void resetViews(View view) {
        ++count;
        // Each lookup searches only view's subtree, not the activity's layout, and any child that
        // is missing is skipped.
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.refresh);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }

        layout = (RelativeLayout) view.findViewById(R.id.wait);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

        ListView listView = (ListView) view.findViewById(R.id.listView);
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }

        Button nextButton = (Button) view.findViewById(R.id.next);
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }

    }

    /**
     * Uploads facePath through setLive and observes getSetLiveResult with LivingSaveObserver.
     * facePath is either Base64 image text or AppConfig's extra value. Without applyData nothing
     * is sent and only a log line is written. The loading dialog is dismissed before setLive
     * receives it.
     */
    public final void livingSave(String facePath) {
        if (applyData != null) {
            if (load != null) {
                load.dismiss();
            }

            Map map = new HashMap();
            map.put("sVdabiuyda", facePath);
            map.put("lJwioFfQe", DeviceInfo.INSTANCE.getAppName());

            LivingModel model = livingModel;
            if (model != null) {
                model.setLive(load, applyData == null ? null : applyData.getToken(), map);
            }

            model = livingModel;
            if (model != null) {
                SingleLiveEvent event = model.getSetLiveResult();
                if (event != null) {
                    // Clearing earlier observers means a second livingSave call, for instance from
                    // both onActivityResult and onResume, does not deliver one result to two
                    // observers holding different facePath values.
                    event.removeObservers(this);
                    event.observe(this, new LivingSaveObserver(this, facePath));
                }
            }
        } else {
            ToastUtils.log("onResume  = toNext>>>null");
        }

    }

    /**
     * Caches findViewById results by id. A null result is stored too, but get then returns null,
     * so the next call looks that id up again.
     */
    public View _$_findCachedViewById(int id) {
        if (hashMap == null) {
            hashMap = new HashMap();
        }

        View view = (View) hashMap.get(id);
        if (view == null) {
            view = findViewById(id);
            hashMap.put(id, view);
        }

        return view;
    }

    /**
     * Passes productId as pid, the bank data, type 0, day and loanAmount to ChooseBankActivity.
     */
    public final void openChooseBank(SuportBankData data) {
        Intent toNext = new Intent(this, ChooseBankActivity.class);
        toNext.putExtra("pid", productId);
        toNext.putExtra("data", data);
        toNext.putExtra("type", 0);
        toNext.putExtra("day", day);
        toNext.putExtra("loan", loanAmount);
        startActivity(toNext);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ToastUtils.log("人脸识别成功 回调  = ");

        // Results for other request codes are ignored. The outcome is read from the static
        // ResultHolder, not from resultCode or the Intent.
        if (requestCode == this.requestCode) {
            ToastUtils.log("LivenessResult.isSuccess() ->" + ResultHolder.isSuccess()
                    + "\nLivenessResult.getErrorMsg() -> " + ResultHolder.getErrorMessage()
                    + "\nLivenessResult.getErrorCode() ->" + ResultHolder.getErrorCode()
                    + "\nLivenessResult.getTransactionId() ->" + ResultHolder.getTransactionId()
            );
            if (ResultHolder.isSuccess()) {
                if (load != null) {
                    load.show();
                }

                // If getFaceImage returns null, bitmapToBase64 returns null and livingSave sends a
                // null face value.
                livingSave(bitmapToBase64(ResultHolder.getFaceImage()));
            } else {
                this.show();
            }
        }

    }

    /**
     * Open dialogs are dismissed so their windows do not outlive the activity. The fields are then
     * cleared, so a dialog is never reused after destroy.
     */
    public void onDestroy() {
        super.onDestroy();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        errorDialog = null;

        if (productsDialog != null) {
            productsDialog.dismiss();
        }

        productsDialog = null;
    }

    public void onPostResume() {
        super.onPostResume();
        ToastUtils.log("onPostResume  = onPostResume>>>" + position);
    }

    public void onRestart() {
        super.onRestart();
        ToastUtils.log("onResume  = onRestart>>>" + position);
    }

    public void onResume() {
        super.onResume();
        ToastUtils.log("onResume");
        // A non-empty extra value is uploaded once and then set to empty, so the next onResume
        // does not upload it again.
        if (AppConfig.INSTANCE.getExtraValue().length() > 0) {
            this.livingSave(AppConfig.INSTANCE.getExtraValue());
            AppConfig.INSTANCE.setExtraValue("");
            ToastUtils.log("onResume = " + AppConfig.INSTANCE.getExtraValue());
        } else if (AppConfig.INSTANCE.isLoggedIn()) {
            AppConfig.INSTANCE.setLoggedIn(false);
            this.show();
        }
    }

    /**
     * Reuses errorDialog but inflates dialog_face again on each call, replacing the content view.
     * A tap on the dis view dismisses the dialog.
     */
    public final void show() {

        if (errorDialog == null) {
            errorDialog = new Dialog(this, R.style.DialogStyle);
        }

        View view = View.inflate(this, R.layout.dialog_face, null);
        if (errorDialog != null) {
            errorDialog.setContentView(view);
        }

        if (errorDialog != null) {
            errorDialog.show();
        }

        TextView dis;
        dis = view.findViewById(R.id.dis);
        if (dis != null) {
            dis.setOnClickListener(v -> errorDialog.dismiss());
        }
    }

    /**
     * Code 0 runs the bank check for the given product ids. Any other code goes straight to
     * CreditFailActivity.
     */
    public final void pushLiveness(String productIds, int code) {
        if (code == 0) {


            LivingModel model = livingModel;
            if (model != null) {
                model.checkBank(load, productIds, applyData == null ? null : applyData.getToken());
            }

            model = livingModel;
            if (model != null) {
                SingleLiveEvent event = model.getBankResult();
                if (event != null) {
                    // Removing earlier observers means a repeated call does not leave older
                    // PushResultObservers, each bound to earlier productIds, on the same event.
                    event.removeObservers(this);
                    event.observe(this, new PushResultObserver(this, productIds));
                }
            }
        } else {
            this.startActivity(new Intent(this, CreditFailActivity.class));
        }

    }

    public void setData() {
    }

    /**
     * Returns null for a null bitmap or a write failure. JPEG quality is 100. Base64.DEFAULT
     * wraps the output with line breaks.
     */
    public final String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;

        try {
            if (bitmap == null) {
                return null;
            }

            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting. compress writes straight into the in-memory
            // stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // bytes afterwards, and the second close in finally changes nothing.
            baos.close();
            byte[] result = baos.toByteArray();
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
