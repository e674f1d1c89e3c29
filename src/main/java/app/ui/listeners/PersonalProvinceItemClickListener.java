/*
 * Handles a tap on a province in the home-address sheet. It loads that province's cities into
 * listView2, shows only that list and hides the select button. It then stores the index in the
 * activity's provincePos, writes the province name into tv1 and clears tv2 and tv3.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.CityAdapter;
import com.obrarel.danakita.PersonalInformationActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.City;

import java.util.List;

/**
 * 住家地址-省
 */
public final class PersonalProvinceItemClickListener implements AdapterView.OnItemClickListener {

    public final PersonalInformationActivity activity;
    public final View contentView;
    public final City city;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // listView1 to listView3 are looked up without null checks, so the sheet layout must
        // contain all three; one list is shown at a time.
        this.contentView.findViewById(R.id.listView1).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.listView2).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.listView3).setVisibility(View.GONE);
        // The select button is hidden while the city list is on screen.
        Button button = this.contentView.findViewById(R.id.select);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        ListView listView4 = this.contentView.findViewById(R.id.listView2);
        if (listView4 != null) {
            // A null root, province list or city list throws NullPointerException before provincePos
            // is stored, so the earlier province index stays.
            City.RootBean root = this.city.getRoot();
            if (root != null) {
                List<City.RootBean.ProvinceBean> province = root.getProvince();
                if (province != null) {
                    // position is the tapped row in listView1 and indexes the province list
                    // directly. The first row gives position 0 and that province's cities; a
                    // position past the end throws IndexOutOfBoundsException.
                    List<City.RootBean.ProvinceBean.CityBean> city = province.get(position).getCity();
                    if (city != null) {
                        // A new CityAdapter replaces the earlier one, so after a successful tap
                        // listView2 lists the cities of the latest province.
                        listView4.setAdapter(new CityAdapter(this.activity, city));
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
        // Stored before the name lookup, so provincePos holds the new index even if writing tv1
        // fails.
        this.activity.provincePos = position;
        TextView textView = this.contentView.findViewById(R.id.tv1);
        if (textView != null) {
            // The tree is walked again to fetch the name. Each missing level throws
            // NullPointerException and leaves tv1 unchanged.
            City.RootBean root2 = this.city.getRoot();
            if (root2 != null) {
                List<City.RootBean.ProvinceBean> province2 = root2.getProvince();
                if (province2 != null) {
                    textView.setText(province2.get(position).getName());
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        }
        // Clearing the city and district texts drops choices made under a previous province, so a
        // confirm reads empty parts until new ones are picked.
        TextView textView2 = this.contentView.findViewById(R.id.tv2);
        if (textView2 != null) {
            textView2.setText("");
        }
        TextView textView3 = this.contentView.findViewById(R.id.tv3);
        if (textView3 != null) {
            textView3.setText("");
        }
    }

    public PersonalProvinceItemClickListener(PersonalInformationActivity personalInformationActivity, View contentView, City city) {
        this.activity = personalInformationActivity;
        this.contentView = contentView;
        this.city = city;
    }
}
