/*
 * Lists products and tracks which of them are chosen. Each record is either fixed (getNormal true)
 * or optional. A fixed record is drawn with a static image, always counts as chosen and can never
 * be toggled. An optional record is drawn with a checkbox that mirrors its check flag. toggleCheck
 * flips an optional record's flag and redraws the list; getSize and getId then apply the same
 * rule, fixed or checked, to count the chosen products and to join their product codes.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.DeviceInfo;

import com.squareup.picasso.Picasso;
import com.obrarel.danakita.bean.ProductData;

import danakita.kk1009.com.R;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends BaseAdapter {

    public final Context context;
    /**
     * The caller's list is held by reference, and toggleCheck writes check flags straight into its
     * records.
     */
    public final List<ProductData> data;

    public ProductAdapter(Context context, List<ProductData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row rather than reusing convertView, so each row's state comes
        // only from its record.
        convertView = View.inflate(context, R.layout.itme_products, null);
        ProductViewHolder viewHolder = new ProductViewHolder();
        viewHolder.setName((TextView) convertView.findViewById(R.id.name));
        viewHolder.setNormal((ImageView) convertView.findViewById(R.id.uncheck));
        // The checkbox id comes from the androidx appcompat resources, not from the app's own.
        viewHolder.setCheck((CheckBox) convertView.findViewById(androidx.appcompat.R.id.checkbox));
        viewHolder.setName((TextView) convertView.findViewById(R.id.name));
        viewHolder.setIcon((ImageView) convertView.findViewById(R.id.img));
        viewHolder.setMoney((TextView) convertView.findViewById(R.id.money));
        viewHolder.setRate((TextView) convertView.findViewById(R.id.tv1));
        viewHolder.setDay((TextView) convertView.findViewById(R.id.tv2));
        convertView.setTag(viewHolder);
        // Fixed records show the static image and hide the checkbox. Optional records do the
        // reverse and set the box from the record's flag.
        if (data.get(position).getNormal()) {
            if (viewHolder.getNormal() != null) {
                viewHolder.getNormal().setVisibility(View.VISIBLE);
            }
            if (viewHolder.getCheck() != null) {
                viewHolder.getCheck().setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.getNormal() != null) {
                viewHolder.getNormal().setVisibility(View.GONE);
            }
            if (viewHolder.getCheck() != null) {
                viewHolder.getCheck().setVisibility(View.VISIBLE);
            }
            if (viewHolder.getCheck() != null) {
                viewHolder.getCheck().setChecked(data.get(position).isCheck());
            }
        }
        if (viewHolder.getName() != null) {
            // The name view shows the product id, and the term label below uses the quantity.
            viewHolder.getName().setText(data.get(position).getProductId());
        }
        if (viewHolder.getRate() != null) {
            viewHolder.getRate().setText("Bunga harian:" + data.get(position).getRate());
        }
        if (viewHolder.getDay() != null) {
            viewHolder.getDay().setText("Tenor pinjaman:" + data.get(position).getQuantity());
        }
        if (viewHolder.getMoney() != null) {
            // The price is converted with Double.valueOf and formatted as rupiah with decimals.
            viewHolder.getMoney().setText(DeviceInfo.INSTANCE.formatRupiahDecimal(Double.valueOf(data.get(position).getPrice())));
        }
        Picasso.get().load(data.get(position).getIconUrl()).into(viewHolder.getIcon());
        return convertView;
    }

    /**
     * Flips the check flag of an optional record and calls notifyDataSetChanged so the list
     * redraws its checkbox. Positions at or past the end are ignored, and so are fixed records.
     */
    public final void toggleCheck(int position) {
        if (position < data.size()) {
            if (data.get(position).getNormal()) {
                return;
            }
            data.get(position).setCheck(!data.get(position).isCheck());
            notifyDataSetChanged();
        }
    }

    public final int getSize() {
        // Counts the records that are fixed or checked. For example, fixed, unchecked and checked
        // records in that order give 2.
        int idMode = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNormal() || data.get(i).isCheck()) {
                idMode++;
            }
        }
        return idMode;
    }

    /**
     * Joins the product codes of fixed or checked records with commas, in list order. For example,
     * codes 7 (fixed), 9 (unchecked) and 12 (checked) give "7,12"; with no chosen record the
     * result is an empty string.
     */
    public final String getId() {
        String str = "";
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNormal()) {
                arrayList.add(data.get(i).getProductCode() + "");
            } else if (data.get(i).isCheck()) {
                arrayList.add(data.get(i).getProductCode() + "");
            }
        }
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                // Only the last entry is written without a comma after it.
                if (i2 == arrayList.size() - 1) {
                    str = str + ((String) arrayList.get(i2));
                } else {
                    str = str + ((String) arrayList.get(i2)) + ",";
                }
            }
        }
        return str;
    }

    /**
     * Holds the row's looked-up views, including the static image and the checkbox, whose
     * visibility switches with the record type.
     */
    public final class ProductViewHolder {

        public TextView name;
        public TextView rate;
        public ImageView icon;
        public TextView money;
        public TextView day;
        public ImageView normal;
        public CheckBox check;

        public final TextView getName() {
            return name;
        }

        public final void setName(TextView name) {
            this.name = name;
        }

        public final TextView getRate() {
            return rate;
        }

        public final void setRate(TextView rate) {
            this.rate = rate;
        }

        public final ImageView getIcon() {
            return icon;
        }

        public final void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public final TextView getMoney() {
            return money;
        }

        public final void setMoney(TextView money) {
            this.money = money;
        }

        public final TextView getDay() {
            return day;
        }

        public final void setDay(TextView day) {
            this.day = day;
        }

        public final ImageView getNormal() {
            return normal;
        }

        public final void setNormal(ImageView normal) {
            this.normal = normal;
        }

        public final CheckBox getCheck() {
            return check;
        }

        public final void setCheck(CheckBox check) {
            this.check = check;
        }
    }

}
