/*
 * Handles clicks on a ChoBanKAdapter row by passing the row's item view and current layout
 * position to the adapter's item-click listener; it does nothing when no listener is set.
 */
package app.ui.adapter;

import android.view.View;

import com.obrarel.adapter.ChoBanKAdapter;

public final class BankRowClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            // The position is read at click time, so it reflects any moves since the row was
            // bound.
            int position = holder.getLayoutPosition();
            ChoBanKAdapter.OnItemClickListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemClick(holder.itemView, position);
            }
        }
    }

    public BankRowClickListener(ChoBanKAdapter choBanKAdapter, ChoBanKAdapter.ViewHolder viewHolder) {
        adapter = choBanKAdapter;
        holder = viewHolder;
    }

    public final ChoBanKAdapter adapter;
    public final ChoBanKAdapter.ViewHolder holder;
}
