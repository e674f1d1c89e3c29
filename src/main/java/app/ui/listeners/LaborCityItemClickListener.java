/*
 * Handles a tap on a city in the work-address sheet. It uses the province index pos1 saved by the
 * province listener to load that city's districts into listView3, shows only that list and hides
 * the select button. It then saves the city index in pos2, writes the city name into tv2 and
 * clears tv3. The district listener later resolves its pick through pos1 and pos2, so both must
 * match the lists on screen.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.DistrictAdapter;
import com.obrarel.danakita.LaborActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.City;

import java.util.List;

/**
 * 工作单位地址-市-选择
 */
public final class LaborCityItemClickListener implements AdapterView.OnItemClickListener {

    public final LaborActivity activity;
    public final View contentView;
    public final City city;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only listView3 is left visible. Select stays hidden until a district is chosen.
        this.contentView.findViewById(R.id.listView1).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.listView2).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.listView3).setVisibility(View.VISIBLE);
        Button button = this.contentView.findViewById(R.id.select);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        ListView listView4 = this.contentView.findViewById(R.id.listView3);
        if (listView4 != null) {
            // Every missing level throws NullPointerException. The lists have already been
            // switched by then, but pos2 and tv2 keep their earlier values.
            City.RootBean root = this.city.getRoot();
            if (root != null) {
                List<City.RootBean.ProvinceBean> province = root.getProvince();
                if (province != null) {
                    // pos1 must still point at the province whose cities fill listView2; an index
                    // past the end throws IndexOutOfBoundsException.
                    List<City.RootBean.ProvinceBean.CityBean> city = province.get(this.activity.pos1).getCity();
                    if (city != null) {
                        // position is the tapped row in that same city list, so the third row
                        // gives position 2 and city.get(2).
                        List<City.RootBean.ProvinceBean.CityBean.DistrictBean> district = city.get(position).getDistrict();
                        if (district != null) {
                            listView4.setAdapter(new DistrictAdapter(this.activity, district));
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
        // Saved only after the district adapter is set; the district listener reads it with pos1.
        this.activity.pos2 = position;
        TextView textView = this.contentView.findViewById(R.id.tv2);
        if (textView != null) {
            // The tree is walked a second time to fetch the city name, with the same null rules.
            City.RootBean root2 = this.city.getRoot();
            if (root2 != null) {
                List<City.RootBean.ProvinceBean> province3 = root2.getProvince();
                if (province3 != null) {
                    List<City.RootBean.ProvinceBean.CityBean> city3 = province3.get(this.activity.pos1).getCity();
                    if (city3 != null) {
                        textView.setText(city3.get(position).getName());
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
        TextView textView2 = this.contentView.findViewById(R.id.tv3);
        if (textView2 != null) {
            // Clearing the district text drops any district picked under an earlier city, so tv3
            // stays empty until a new district is tapped.
            textView2.setText("");
        }
    }

    public LaborCityItemClickListener(LaborActivity laborActivity, View contentView, City city) {
        this.activity = laborActivity;
        this.contentView = contentView;
        this.city = city;
    }
}
