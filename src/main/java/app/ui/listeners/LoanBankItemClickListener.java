package app.ui.listeners;

import android.view.View;

import com.obrarel.adapter.ChoBanKAdapter;

/**
 * Handles a tap on the supported-card list. It records the pick in LoanBankActivity's bankId and
 * moves the adapter's selection to it.
 */
public final class LoanBankItemClickListener implements ChoBanKAdapter.OnItemClickListener {

    public final LoanBankObserver observer;
    public final ChoBanKAdapter adapter;

    public LoanBankItemClickListener(LoanBankObserver observer, ChoBanKAdapter adapter) {
        this.observer = observer;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // bankId stores the tapped position, and the adapter marks the same position selected.
        observer.activity.bankId = position;
        adapter.setSelected(position);
    }
}
