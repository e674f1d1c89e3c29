/*
 * Handles a tap in the education choice list. It copies the tapped entry from the list given at
 * construction into the activity's education text view, then closes the bottom sheet.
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
 * 个人信息-教育-选择
 */
public final class PersonalEducationItemClickListener implements AdapterView.OnItemClickListener {

    public final PersonalInformationActivity activity;
    /**
     * Raw list indexed directly by the tapped position, so its elements must be CharSequences in
     * the same order as the rows shown.
     */
    public final ArrayList list;
    public final StrongBottomSheetDialog dialog;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView textView = (TextView) this.activity._$_findCachedViewById(R.id.education);
        if (textView != null) {
            // A non-CharSequence element throws ClassCastException and an out-of-range position
            // throws IndexOutOfBoundsException. Either leaves the sheet open.
            textView.setText((CharSequence) this.list.get(position));
        }
        this.dialog.dismiss();
    }

    public PersonalEducationItemClickListener(PersonalInformationActivity personalInformationActivity, ArrayList arrayList, StrongBottomSheetDialog dialog) {
        this.activity = personalInformationActivity;
        this.list = arrayList;
        this.dialog = dialog;
    }
}
