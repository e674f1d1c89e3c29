package app.ui.listeners;

import android.view.View;

import com.obrarel.adapter.ChoBankAllAdapter;

public final class AllBankItemClickListener implements ChoBankAllAdapter.OnItemClickListener {

    public final LoanAllBankObserver observer;
    public final ChoBankAllAdapter adapter;

    public AllBankItemClickListener(LoanAllBankObserver observer, ChoBankAllAdapter adapter) {
        this.observer = observer;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // bankId keeps the raw row position, and the adapter marks that same position selected.
        observer.activity.bankId = position;
        adapter.setSelected(position);
    }
}
