/*
 * Binds a list of SuportBankData.Data entries into item_choose_bank rows. Each row shows the
 * entry's getWmyu text, a masked card string built from the last four characters of getCFaQw, a
 * checkbox mirroring isCheck, and a background picked cyclically from the supplied array.
 * setSelected leaves at most one entry checked and then redraws every row. Each bind attaches a
 * fresh BankRowClickListener built from this adapter and the holder.
 */
package com.obrarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BankRowClickListener;

import com.obrarel.danakita.bean.SuportBankData;

import danakita.kk1009.com.R;

import java.util.List;

public final class ChoBanKAdapter extends RecyclerView.Adapter<ChoBanKAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so callers who change it must notify the adapter; each
     * entry's check flag is the selection state.
     */
    public final List<SuportBankData.Data> data;

    /**
     * Drawable resource ids used by position modulo four, so a list longer than three rows needs
     * at least four entries here.
     */
    public Integer[] backgrounds;

    public ChoBanKAdapter(Integer[] imgs,List<SuportBankData.Data> data) {
        super();
        this.backgrounds = imgs;
        this.data = data;
    }


    /**
     * Sets the flag only where i equals position, so an out-of-range value such as -1 unchecks
     * all; every row is then rebound because the previously checked row is not tracked.
     */
    public final void setSelected(int position) {
        int size = data.size();
        for (int i = 0; i < size; i++) {

            data.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ChoBanKAdapter.ViewHolder holder, int position) {
        TextView textView = holder.getName();
        if (textView != null) {

            textView.setText(this.data.get(position).getWmyu());
        }


        // Example: "1234567890" keeps "7890" and the row reads "**** **** **** 7890"; values of
        // four or fewer characters are appended whole.
        String cardNumber = this.data.get(position).getCFaQw();
        String lastDigits;
        if (cardNumber != null && cardNumber.length() > 4) {
            lastDigits = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        } else {
            lastDigits = String.valueOf(cardNumber);
        }

        textView = holder.getCardText();
        if (textView != null) {

            textView.setText("**** **** **** " + lastDigits);
        }
        CheckBox checkBox = holder.getCheckbox();

        if (checkBox != null) {
            checkBox.setChecked(this.data.get(position).isCheck());
        }
        // Positions 0 to 3 index the array directly, which gives the same index position % 4
        // would.
        if (position <= 3) {
            LinearLayout bankLayout = holder.getBankLayout();
            if (bankLayout != null) {
                bankLayout.setBackgroundResource(backgrounds[position]);
            }
        } else {
            LinearLayout bankLayout = holder.getBankLayout();
            if (bankLayout != null) {
                // Backgrounds repeat every four items
                bankLayout.setBackgroundResource(backgrounds[position % 4]);
            }
        }

        // A new listener is made on every bind, so a recycled row drops the one from its earlier
        // position.
        holder.itemView.setOnClickListener(new BankRowClickListener(this, holder));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_bank, parent, false);
        return new ViewHolder(v);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView cardText;
        public CheckBox checkbox;
        public LinearLayout bankLayout;


        public final TextView getName() {
            return this.name;
        }

        public final TextView getCardText() {
            return this.cardText;
        }

        public final CheckBox getCheckbox() {
            return this.checkbox;
        }

        public final LinearLayout getBankLayout() {
            return this.bankLayout;
        }
        public ViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tv_name);
            this.cardText = itemView.findViewById(R.id.tv_card);
            // This id comes from androidx.appcompat's R, not the app's, so the layout must use
            // that id; any id missing from the layout leaves its field null, which the bind steps
            // check.
            this.checkbox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
            this.bankLayout = itemView.findViewById(R.id.item_bank);
        }
    }

    public abstract static interface OnItemClickListener {

        public abstract void onItemClick(View view, int position);
    }

    /**
     * Replaced on each setOnItemClickListener call and null until the first one.
     */
    public OnItemClickListener listener;

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
