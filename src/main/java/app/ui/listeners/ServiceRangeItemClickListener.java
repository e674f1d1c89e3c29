/*
 * Copies the tapped row's text into the service-range field of a bottom-sheet picker and closes
 * the sheet. Only the displayed text is set, and no code is stored on the activity.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrarel.danakita.LaborActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.StrongBottomSheetDialog;

import java.util.ArrayList;

public final class ServiceRangeItemClickListener implements AdapterView.OnItemClickListener {

    public final LaborActivity activity;
    public final ArrayList list;
    public final StrongBottomSheetDialog dialog;

    public ServiceRangeItemClickListener(LaborActivity activity, ArrayList list, StrongBottomSheetDialog dialog) {
        this.activity = activity;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView v = (TextView) activity._$_findCachedViewById(R.id.tv_range);
        if (v != null) {
            // The list must hold a CharSequence at each row position. The dialog still closes when
            // tv_range is not found.
            v.setText((CharSequence) list.get(position));
        }
        dialog.dismiss();
    }
}
