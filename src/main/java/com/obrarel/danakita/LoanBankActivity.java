/*
 * Runs the bank card step of a loan application. init reads the stored token and the intent extras
 * id, pid, wat and type, then loads through LoanBankModel: the full bank list when type is 0, or
 * the cards for pid otherwise. Results arrive through SingleLiveEvent observers that are handed
 * this activity. Clicks on the bank row and the submit button go to listener objects that also
 * receive it. A result for request code 1000 clears bankId and repeats whichever load type
 * selects.
 */
package com.obrarel.danakita;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.common.utils.ToastUtils;
import app.ui.listeners.LoanBankObserver;
import app.loan.ui.BankClickListener;
import app.ui.listeners.LoanAllBankObserver;
import app.constants.AppConfig;
import app.web.loading.LoadingDialog;
import app.analytics.SessionManager;
import app.analytics.SpStore;
import app.analytics.StatusBarHelper;
import app.loan.ui.SubmitClickListener;

import com.obrarel.danakita.base.BaseActivity;
import com.obrarel.danakita.bean.BankData;
import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.model.LoanBankModel;
import com.obrarel.danakita.model.SingleLiveEvent;

import danakita.kk1009.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LoanBankActivity extends BaseActivity {
    /**
     * Lookup cache for _$_findCachedViewById, created on first use.
     */
    public HashMap viewCache;

    public LoanBankModel model;

    /**
     * Chooses the load: 0 for the full bank list, any other value for the cards tied to pid.
     */
    public int type;

    /**
     * Taken from the "id" extra, 0 when absent; set back to 0 when a request-1000 result arrives.
     */
    public int bankId;

    public String pid;

    public String watValue;

    public String token;

    public LoadingDialog load;

    /**
     * Four image resources.
     */
    public Integer[] bankImages = new Integer[]{R.mipmap.bank1, R.mipmap.bank2, R.mipmap.bank3, R.mipmap.bank4};

    public SuportBankData supportBankData;

    public List<SuportBankData.Data> banks = new ArrayList();

    public List<BankData> allBanks = new ArrayList();

    @Override
    public void init() {
        StatusBarHelper.setupToolbar(this, (Toolbar) this._$_findCachedViewById(R.id.toolbar));
        StatusBarHelper.initStatusBar(this);
        this.setTitle("Daftar kartu bank");
        this.self("p_start_apply_6");
        SessionManager.getInstance().register(this);

        // Falls back to an empty string when no token is stored; the token is passed to both
        // loads.
        this.token = SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getToken(), "");
        this.model = new ViewModelProvider(this).get(LoanBankModel.class);
        this.load = new LoadingDialog(this);
        this.bankId = this.getIntent().getIntExtra("id", 0);
        this.pid = this.getIntent().getStringExtra("pid");
        this.watValue = this.getIntent().getStringExtra("wat");
        this.type = this.getIntent().getIntExtra("type", 0);
        ToastUtils.log("type == " + this.type + ">>>" + this.pid);
        if (this.type == 0) {
            this.loadBankList();
        } else {
            this.loadBankCards();
        }

    }

    public final void loadBankCards() {
        if (this.model != null) {
            this.model.loadBanks(this.load, this.pid, this.token);
        }

        if (this.model != null) {
            SingleLiveEvent event = this.model.getBankSupport();
            if (event != null) {
                // Observers from an earlier call are removed first, so a reload after
                // onActivityResult does not leave two observers reacting to one result.
                event.removeObservers(this);
                event.observe(this, new LoanBankObserver<>(this));
            }
        }

    }

    public final void loadBankList() {
        if (this.model != null) {
            this.model.loadAllBanks(this.load, this.token);
        }

        if (this.model != null) {
            SingleLiveEvent event = this.model.getBanks();
            if (event != null) {
                event.removeObservers(this);
                event.observe(this, new LoanAllBankObserver<>(this));
            }
        }

    }

    @Override
    public void setData() {
        // Views come through the cache; a view that is not found simply gets no listener.
        LinearLayout bankLayout = (LinearLayout) this._$_findCachedViewById(R.id.ll_bank);
        if (bankLayout != null) {
            bankLayout.setOnClickListener(new BankClickListener(this));
        }

        Button submitButton = (Button) this._$_findCachedViewById(R.id.submit);
        if (submitButton != null) {
            submitButton.setOnClickListener(new SubmitClickListener(this));
        }

    }

    @Override
    public int setView() {
        return R.layout.activity_loan_bank;
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A view that is not found is stored as null, so the next call searches for it again.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 triggers a reload; the result code and the returned data are not
        // read.
        if(requestCode == 1000) {
            this.bankId = 0;
            if (this.type == 0) {
                this.loadBankList();
            } else {
                this.loadBankCards();
            }
        }

    }
}
