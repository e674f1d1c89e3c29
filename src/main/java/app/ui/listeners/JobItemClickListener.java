/*
 * Handles a tap in the job choice sheet. The tapped entry is shown in the activity's job field,
 * and then the bottom sheet is dismissed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrarel.danakita.LaborActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.StrongBottomSheetDialog;

import java.util.ArrayList;

public final class JobItemClickListener implements AdapterView.OnItemClickListener {
    public final LaborActivity activity;
    public final ArrayList list;
    public final StrongBottomSheetDialog dialog;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TextView tvJob = (TextView) activity._$_findCachedViewById(R.id.tv_job);
        if (tvJob != null) {
            // The list is raw, so each entry must be a CharSequence or this cast throws
            // ClassCastException. The position indexes the same list the sheet displays.
            tvJob.setText((CharSequence) list.get(position));
        }
        // Dismissal happens even when the job view is missing.
        dialog.dismiss();
    }

    public JobItemClickListener(LaborActivity activity, ArrayList list,
                         StrongBottomSheetDialog dialog) {
        this.activity = activity;
        this.list = list;
        this.dialog = dialog;
    }
}
