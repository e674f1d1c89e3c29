/*
 * Shows a list of bank names to pick from. When the Intent's SuportBankData already carries a
 * non-empty list from getYSDasvBUYSDI, that list is copied into bankList and shown through
 * CityNameAdapter with no request. Otherwise loadBanks fetches the names with the token through
 * NetViewModel, and BankListObserver handles the result. setData attaches BankItemClickListener to
 * the same listView.
 */
package com.obrarel.danakita;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.listeners.BankListObserver;
import app.ui.listeners.BankItemClickListener;
import app.web.loading.LoadingDialog;
import app.analytics.StatusBarHelper;
import app.ui.adapter.CityNameAdapter;

import com.obrarel.danakita.base.BaseActivity;
import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.model.NetViewModel;

import danakita.kk1009.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SelectBankActivity extends BaseActivity {
    public HashMap hashMap;
    public NetViewModel netViewModel;
    public LoadingDialog load;
    public String token;
    /**
     * Backs the adapter. It is cleared before refilling so entries are not doubled.
     */
    public List<String> bankList = new ArrayList<>();

    /**
     * Stays -1 when the Intent has no type extra.
     */
    public int type = -1;
    public SuportBankData bankData;

    public int setView() {
        return R.layout.activity_select_bank;
    }

    public void init() {
        StatusBarHelper.setupToolbar(this, (Toolbar) _$_findCachedViewById(R.id.toolbar));
        StatusBarHelper.setStatusBar(this);

        setTitle("Pilih bank");

        token = getIntent().getStringExtra("token");
        type = getIntent().getIntExtra("type", -1);
        bankData = (SuportBankData) getIntent().getSerializableExtra("data");


        // A null bankData, or a null or empty list, goes to loadBanks. A non-empty list is shown
        // locally and init returns without any request.
        if (bankData != null) {
            SuportBankData current = bankData;
            List listBanks = current == null ? null : current.getYSDasvBUYSDI();
            boolean flag = listBanks == null || listBanks.isEmpty();
            if ( ! flag) {
                current = bankData;
            } else {
                this.loadBanks();
                return;
            }

            listBanks = current == null ? null : current.getYSDasvBUYSDI();
            flag = listBanks == null || listBanks.isEmpty();
            if ( ! flag) {
                bankList.clear();
                bankList.addAll(listBanks);

                CityNameAdapter adapter = new CityNameAdapter(this, bankList);
                ListView listView = (ListView) _$_findCachedViewById(R.id.listView);
                if (listView != null) {
                    listView.setAdapter(adapter);
                }

                return;
            }
        } else {
            this.loadBanks();
        }
    }

    /**
     * A new LoadingDialog and a request are created on each call. BankListObserver receives the
     * loadBankNames result.
     */
    public final void loadBanks() {
        load = new LoadingDialog(this);
        netViewModel = new ViewModelProvider(this).get(NetViewModel.class);
        NetViewModel model = netViewModel;
        if (model != null) {
            model.loadBankNames(load, token);
        }

        model = netViewModel;
        if (model != null) {
            LiveData bankNames = model.getBankNames();
            if (bankNames != null) {
                bankNames.observe(this, new BankListObserver<>(this));
            }
        }

    }

    public void setData() {
        ((ListView) _$_findCachedViewById(R.id.listView)).setOnItemClickListener(new BankItemClickListener(this));
    }

    /**
     * Same id-keyed view cache as in the other activities. A stored null is looked up again on the
     * next call.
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
}
