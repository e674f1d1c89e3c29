/*
 * Handles a tap in the third-level list of the address picker. It stores the tapped position as
 * the activity's districtPos. It then walks the city data by the stored provincePos and cityPos
 * down to the district list, writes the tapped district's name into tv3 and reveals the select
 * button. It relies on provincePos and cityPos having been set by earlier taps in the first two
 * lists, so that the indexes match the districts being shown.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obrarel.danakita.PersonalInformationActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.City;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DistrictSelectListener implements AdapterView.OnItemClickListener {
    public final PersonalInformationActivity activity;
    public final View contentView;
    public final City cityData;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before any view lookup, so it is kept even when tv3 is missing.
        this.activity.districtPos = position;
        final TextView tv3 = contentView.findViewById(R.id.tv3);
        if (tv3 != null) {
            final City.RootBean root = cityData.getRoot();
            List<City.RootBean.ProvinceBean> province;
            if (root != null) {
                province = root.getProvince();
            } else {
                province = null;
            }
            // A null province, city or district list throws NullPointerException through
            // Intrinsics.throwNpe instead of skipping the update. The following throw null never
            // runs.
            if (province == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            final List<City.RootBean.ProvinceBean.CityBean> city = province.get(this.activity.provincePos)
                    .getCity();
            if (city == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            final List<City.RootBean.ProvinceBean.CityBean.DistrictBean> district = city
                    .get(this.activity.cityPos).getDistrict();
            if (district == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            tv3.setText(district.get(position).getName());
        }
        // The button appears only once a district name has been set, so a selection can be
        // confirmed only at the third level.
        final Button selectButton = (Button) contentView.findViewById(R.id.select);
        if (selectButton != null) {
            selectButton.setVisibility(View.VISIBLE);
        }
    }

    public DistrictSelectListener(PersonalInformationActivity activity, View contentView, City cityData) {
        this.activity = activity;
        this.contentView = contentView;
        this.cityData = cityData;
    }
}
