/*
 * Handles clicks on a ChoBankAllAdapter row by passing the row's item view and current layout
 * position to the adapter's item-click listener; it does nothing when no listener is set.
 */
package app.ui.adapter;

import android.view.View;

import com.obrarel.adapter.ChoBankAllAdapter;

public final class BankAllRowClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            // The position is read at click time, so it reflects any moves since the row was
            // bound.
            int position = holder.getLayoutPosition();
            ChoBankAllAdapter.OnItemClickListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemClick(holder.itemView, position);
            }
        }
    }

    public BankAllRowClickListener(ChoBankAllAdapter choBankAllAdapter, ChoBankAllAdapter.ViewHolder viewHolder) {
        adapter = choBankAllAdapter;
        holder = viewHolder;
    }

    public final ChoBankAllAdapter adapter;
    public final ChoBankAllAdapter.ViewHolder holder;
}
