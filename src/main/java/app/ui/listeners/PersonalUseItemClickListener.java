/*
 * Handles a tap in the loan-use choice list. It copies the tapped entry from the list given at
 * construction into the activity's toUse text view, then closes the bottom sheet.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrarel.danakita.PersonalInformationActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.StrongBottomSheetDialog;

import java.util.ArrayList;

/**
 * 个人信息-用途-选择
 */
public final class PersonalUseItemClickListener implements AdapterView.OnItemClickListener {

    public final PersonalInformationActivity activity;
    /**
     * Raw list read by the tapped position, so its elements must be CharSequences matching the
     * order of the rows shown.
     */
    public final ArrayList list;
    public final StrongBottomSheetDialog dialog;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView textView = (TextView) this.activity._$_findCachedViewById(R.id.toUse);
        if (textView != null) {
            // A non-CharSequence element throws ClassCastException and an out-of-range position
            // throws IndexOutOfBoundsException. Both skip the dismiss.
            textView.setText((CharSequence) this.list.get(position));
        }
        this.dialog.dismiss();
    }

    public PersonalUseItemClickListener(PersonalInformationActivity personalInformationActivity, ArrayList arrayList, StrongBottomSheetDialog dialog) {
        this.activity = personalInformationActivity;
        this.list = arrayList;
        this.dialog = dialog;
    }
}
