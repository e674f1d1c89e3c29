/*
 * Returns the address sheet to the province list. It shows listView1 and hides the city list, the
 * district list and the select button, without touching tv1 to tv3 or any saved index.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.obrarel.danakita.R;

/**
 * 地址选择-显示省列表-点击监听器
 */
public final class LaborShowProvinceTabListener implements View.OnClickListener {

    public final View contentView;

    @Override
    public final void onClick(View view) {
        // The three lists are looked up without null checks, so the sheet must contain all of
        // them.
        this.contentView.findViewById(R.id.listView1).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.listView2).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.listView3).setVisibility(View.GONE);
        Button button = this.contentView.findViewById(R.id.select);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    public LaborShowProvinceTabListener(View contentView) {
        this.contentView = contentView;
    }
}
