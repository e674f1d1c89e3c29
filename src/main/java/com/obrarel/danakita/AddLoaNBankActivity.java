/*
 * Collects a new bank card for a loan. init reads the saved token (empty when none is stored) and
 * the SuportBankData, pid and "wat" extras from the launching intent, shows the "wat" text, and
 * creates a LoadingDialog and the BankModel view model. setData hands this activity to the click
 * listeners on the bank-name row and the submit button, so they can reach those public fields. A
 * bank picked elsewhere comes back through onActivityResult as the "bankName" extra under request
 * 1001. Every view lookup goes through one id-to-View cache that is filled lazily.
 */
package com.obrarel.danakita;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.ui.listeners.AddLoanBankClickListener;
import app.ui.listeners.SelectBankClickListener;
import app.constants.AppConfig;
import app.web.loading.LoadingDialog;
import app.analytics.SessionManager;
import app.analytics.SpStore;
import app.analytics.StatusBarHelper;

import com.obrarel.danakita.base.BaseActivity;
import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.model.BankModel;

import danakita.kk1009.com.R;

import java.util.HashMap;

public final class AddLoaNBankActivity extends BaseActivity {
    /**
     * Maps view ids to the views found by _$_findCachedViewById; it is created on the first
     * lookup.
     */
    public HashMap viewCache;
    public String pid;
    public LoadingDialog load;
    public SuportBankData bankData;
    public BankModel bankModel;
    public String token;
    public String watText;

    @Override
    public void init() {
        StatusBarHelper.setToolbar(this, (Toolbar) _$_findCachedViewById(R.id.toolbar));
        StatusBarHelper.applyStatusBar(this);
        setTitle("Tambahkan kartu Bank");
        SessionManager.getInstance().addActivity(this);
        this.token = SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getToken(), "");
        this.bankData = (SuportBankData) getIntent().getSerializableExtra("data");
        this.pid = getIntent().getStringExtra("pid");
        this.watText = getIntent().getStringExtra("wat");
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv3_wath);
        if (textView != null) {
            // String.valueOf shows a missing "wat" extra as the text "null" instead of failing.
            textView.setText(String.valueOf(this.watText));
        }
        this.load = new LoadingDialog(this);
        // The provider is scoped to this activity, so the same BankModel instance survives
        // configuration changes.
        this.bankModel = new ViewModelProvider(this).get(BankModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 1001 updates the bank name. A result with
        // no intent sets the text to null, which clears it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.bankName);
            String bankName = null;
            if (data != null) {
                bankName = data.getStringExtra("bankName");
            }
            textView.setText(bankName);
        }
    }

    @Override
    public void setData() {
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_bankName);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new SelectBankClickListener(this));
        }
        Button button = (Button) _$_findCachedViewById(R.id.submit);
        if (button != null) {
            button.setOnClickListener(new AddLoanBankClickListener(this));
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A found view is cached. A null result is stored too, but it fails the check below, so
        // that id is searched again on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public int setView() {
        return R.layout.activity_add_loa_nbank;
    }
}
