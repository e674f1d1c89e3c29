/*
 * Handles a tap in the second-level list of the picker, which holds the cities of the province at
 * the activity's provincePos. It moves the picker to the third tab, hides the select button and
 * fills listView3 with a DistrictAdapter over the tapped city's districts. It then records the
 * position as cityPos, writes the city's name into tv2 and clears tv3. The city data is walked
 * twice, once for the adapter and once for the name, and both walks follow the same null rules.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrarel.danakita.PersonalInformationActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.City;

import java.util.List;

import app.ui.adapter.DistrictAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ProvinceSelectListener implements AdapterView.OnItemClickListener {
    public final PersonalInformationActivity activity;
    public final View contentView;
    public final City cityData;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The select button stays hidden until a district tap in listView3 shows it again.
        contentView.findViewById(R.id.listView1).setVisibility(View.GONE);
        contentView.findViewById(R.id.listView2).setVisibility(View.GONE);
        contentView.findViewById(R.id.listView3).setVisibility(View.VISIBLE);
        final Button selectButton = (Button) contentView.findViewById(R.id.select);
        if (selectButton != null) {
            selectButton.setVisibility(View.GONE);
        }
        final ListView districtList = (ListView) contentView.findViewById(R.id.listView3);
        if (districtList != null) {
            List<City.RootBean.ProvinceBean> province;
            {
                final City.RootBean root = cityData.getRoot();
                if (root != null) {
                    province = root.getProvince();
                } else {
                    province = null;
                }
            }
            // Each null list throws NullPointerException through Intrinsics.throwNpe. The
            // following throw null never runs.
            if (province == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            final List<City.RootBean.ProvinceBean.CityBean> city = province.get(this.activity.provincePos).getCity();
            if (city == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Here position indexes the city list, e.g. tapping the third row loads the districts
            // of city index 2 of the province at provincePos.
            final List<City.RootBean.ProvinceBean.CityBean.DistrictBean> district = city.get(position).getDistrict();
            if (district == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            districtList.setAdapter(new DistrictAdapter(activity, district));
        }
        // cityPos is set after the adapter is built, so the lookups use position directly.
        // District taps later read this field to find the same city.
        this.activity.cityPos = position;
        final TextView tv2 = contentView.findViewById(R.id.tv2);
        if (tv2 != null) {
            List<City.RootBean.ProvinceBean> province;
            {
                final City.RootBean root = cityData.getRoot();
                if (root != null) {
                    province = root.getProvince();
                } else {
                    province = null;
                }
            }
            if (province == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            final List<City.RootBean.ProvinceBean.CityBean> city = province.get(this.activity.provincePos).getCity();
            if (city == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            tv2.setText(city.get(position).getName());
        }
        final TextView etDistrict = contentView.findViewById(R.id.tv3);
        if (etDistrict != null) {
            // Clearing tv3 drops any district chosen under a previous city, and it makes the
            // third-tab handlers keep the select button hidden until a new district is tapped.
            etDistrict.setText("");
        }
    }

    public ProvinceSelectListener(PersonalInformationActivity activity, View contentView, City cityData) {
        this.activity = activity;
        this.contentView = contentView;
        this.cityData = cityData;
    }
}
