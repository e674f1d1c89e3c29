/*
 * Confirm button of the work-address bottom sheet. It reads the province, city and district texts
 * that the work-address item listeners write into tv1, tv2 and tv3. It stores them in companyOne,
 * companyTwo and companyThere, shows them joined by commas in the company address view and closes
 * the sheet.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.obrarel.danakita.LaborActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.StrongBottomSheetDialog;

/**
 * 工作地址-确认地址监听器
 */
public final class LaborAddressConfirmListener implements View.OnClickListener {

    public final LaborActivity activity;
    public final View contentView;
    public final StrongBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        TextView textView = this.contentView.findViewById(R.id.tv1);
        // tv1 to tv3 are read without null checks, so a layout missing one throws
        // NullPointerException before any field is stored.
        String provinceName = textView.getText().toString();
        TextView textView2 = this.contentView.findViewById(R.id.tv2);
        String cityName = textView2.getText().toString();
        TextView textView3 = this.contentView.findViewById(R.id.tv3);
        String districtName = textView3.getText().toString();
        this.activity.companyOne = provinceName;
        this.activity.companyTwo = cityName;
        this.activity.companyThere = districtName;
        // For example, "A", "B" and "C" give "A,B,C". A district text cleared by the city listener
        // gives "A,B,".
        StringBuilder sb = new StringBuilder();
        sb.append(provinceName);
        sb.append(",");
        sb.append(cityName);
        sb.append(",");
        sb.append(districtName);
        String address = sb.toString();
        TextView textView4 = (TextView) this.activity._$_findCachedViewById(R.id.tv_companyAddress);
        if (textView4 != null) {
            textView4.setText(address);
        }
        // Runs even when the address view is missing, after the three fields are stored.
        this.dialog.dismiss();
    }

    public LaborAddressConfirmListener(LaborActivity laborActivity, View contentView, StrongBottomSheetDialog dialog) {
        this.activity = laborActivity;
        this.contentView = contentView;
        this.dialog = dialog;
    }
}
