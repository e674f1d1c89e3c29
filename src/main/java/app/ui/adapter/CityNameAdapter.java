/*
 * Shows a list of plain strings, one item_city text row per string, with the string set as-is on
 * the view found by the tv id in the com.obrarel.danakita resources.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import danakita.kk1009.com.R;

import java.util.List;

public final class CityNameAdapter extends BaseAdapter {

    public Context mContext;
    public final List<String> data;

    public CityNameAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the convertView passed in is not reused.
        convertView = View.inflate(this.mContext, R.layout.item_city, null);
        TextView tv = (TextView) convertView.findViewById(com.obrarel.danakita.R.id.tv);
        tv.setText(data.get(position));
        return convertView;
    }
}
