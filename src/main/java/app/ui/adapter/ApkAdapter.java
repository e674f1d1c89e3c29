/*
 * Binds a list of app records to list rows, showing each record's name, rate, term, a rupiah
 * amount and an icon loaded from a URL. The list view calls getCount and getView. Each getView
 * call inflates a fresh row, gathers its views into an ApkViewHolder stored as the row's tag, then
 * fills them from the record at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.DeviceInfo;

import com.squareup.picasso.Picasso;
import com.obrarel.danakita.bean.DownApkData;

import danakita.kk1009.com.R;

import java.util.List;

public final class ApkAdapter extends BaseAdapter {

    public final Context context;
    /**
     * The caller's list is kept by reference, so edits to it appear once the adapter is told its
     * data changed.
     */
    public final List<DownApkData.Data> data;

    public ApkAdapter(Context context, List<DownApkData.Data> data) {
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
        // Ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed convertView is replaced rather than reused, so every call builds a new row
        // from item_apk.
        convertView = View.inflate(context, R.layout.item_apk, null);
        ApkViewHolder viewHolder = new ApkViewHolder();
        viewHolder.setName((TextView) convertView.findViewById(R.id.name));
        viewHolder.setIcon((ImageView) convertView.findViewById(R.id.img));
        viewHolder.setMoney((TextView) convertView.findViewById(R.id.money));
        viewHolder.setRate((TextView) convertView.findViewById(R.id.tv1));
        viewHolder.setDay((TextView) convertView.findViewById(R.id.tv2));
        convertView.setTag(viewHolder);
        // Each view is null-checked because findViewById returns null when the layout lacks that
        // id; the text for that view is then skipped.
        if (viewHolder.getName() != null) {
            viewHolder.getName().setText(data.get(position).getAppName());
        }
        if (viewHolder.getRate() != null) {
            viewHolder.getRate().setText("Bunga harian:" + data.get(position).getRate());
        }
        if (viewHolder.getDay() != null) {
            // The term label takes its value from the record's apk version field.
            viewHolder.getDay().setText("Tenor pinjaman:" + data.get(position).getApkVersion());
        }
        if (viewHolder.getMoney() != null) {
            // The amount comes from the record's progress value, formatted as rupiah by
            // DeviceInfo.
            viewHolder.getMoney().setText(DeviceInfo.INSTANCE.formatRupiah(data.get(position).getProgress()));
        }
        // Picasso fetches the icon asynchronously and sets it on the image view once it loads.
        Picasso.get().load(data.get(position).getIconUrl()).into(viewHolder.getIcon());
        return convertView;
    }

    /**
     * Holds the row's views after lookup; a getter returns null for any view the layout did not
     * provide.
     */
    public final class ApkViewHolder {

        public TextView name;
        public TextView rate;
        public ImageView icon;
        public TextView money;
        public TextView day;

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
    }

}
