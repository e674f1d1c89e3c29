/*
 * Handles a tap on a district in the work-address sheet. It stores the row in pos3, resolves the
 * district through pos1 and pos2 set by the province and city listeners, writes its name into tv3
 * and shows the select button. No list visibility changes, so listView3 stays on screen.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obrarel.danakita.LaborActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.City;

import java.util.List;

/**
 * 工作单位地址-区-监听器
 */
public final class LaborDistrictItemClickListener implements AdapterView.OnItemClickListener {

    public final LaborActivity activity;
    public final View contentView;
    public final City city;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stored before the lookup, so pos3 changes even when a later null level throws.
        this.activity.pos3 = position;
        TextView textView = this.contentView.findViewById(R.id.tv3);
        if (textView != null) {
            // Each missing level throws NullPointerException, and the select button is then not
            // shown.
            City.RootBean root = this.city.getRoot();
            if (root != null) {
                List<City.RootBean.ProvinceBean> province = root.getProvince();
                if (province != null) {
                    List<City.RootBean.ProvinceBean.CityBean> city = province.get(this.activity.pos1).getCity();
                    if (city != null) {
                        // For example, pos1 2, pos2 0 and a tap on the fourth row read province 2,
                        // its city 0 and district 3.
                        List<City.RootBean.ProvinceBean.CityBean.DistrictBean> district = city.get(this.activity.pos2).getDistrict();
                        if (district != null) {
                            textView.setText(district.get(position).getName());
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        }
        // Among these listeners, only this one shows the button. The province, city and
        // province-tab listeners hide it, so it appears once a district is picked.
        Button button = this.contentView.findViewById(R.id.select);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
    }

    public LaborDistrictItemClickListener(LaborActivity laborActivity, View contentView, City city) {
        this.activity = laborActivity;
        this.contentView = contentView;
        this.city = city;
    }
}
