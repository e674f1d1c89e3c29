/*
 * Shows the cities of a province as a list, one text row per city giving its name. Rows are
 * inflated from item_city, and the text view is found by the tv id in the com.obrarel.danakita
 * resources.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrarel.danakita.bean.City;

import danakita.kk1009.com.R;

import java.util.List;

public final class CityAdapter extends BaseAdapter {

    public Context mContext;
    public final List<City.RootBean.ProvinceBean.CityBean> data;

    public CityAdapter(Context mContext, List<City.RootBean.ProvinceBean.CityBean> data) {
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
        tv.setText(data.get(position).getName());
        return convertView;
    }
}
