package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obrarel.danakita.R;

/**
 * 地址选择-显示省列表-点击监听器
 */
public final class LaborShowProvinceTabListener implements View.OnClickListener {

    public final View contentView;

    /**
     * Returns the picker to the province list. Select is hidden, so confirming needs a district
     * picked again. The tv texts and pos indexes are left unchanged.
     */
    @Override
    public final void onClick(View view) {
        View view2 = this.contentView;
        ListView listView = (ListView) view2.findViewById(R.id.listView1);
        listView.setVisibility(View.VISIBLE);
        View view3 = this.contentView;
        ListView listView2 = (ListView) view3.findViewById(R.id.listView2);
        listView2.setVisibility(View.GONE);
        View view4 = this.contentView;
        ListView listView3 = (ListView) view4.findViewById(R.id.listView3);
        listView3.setVisibility(View.GONE);
        View view5 = this.contentView;
        Button button = (Button) view5.findViewById(R.id.select);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    public LaborShowProvinceTabListener(View contentView) {
        this.contentView = contentView;
    }
}
