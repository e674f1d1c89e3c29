package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrarel.danakita.PersonalInformationActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.StrongBottomSheetDialog;

import java.util.ArrayList;

public final class MarriageItemClickListener implements AdapterView.OnItemClickListener {

    public final PersonalInformationActivity activity;
    public final ArrayList list;
    public final StrongBottomSheetDialog dialog;

    public MarriageItemClickListener(PersonalInformationActivity activity, ArrayList list, StrongBottomSheetDialog dialog) {
        this.activity = activity;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored one-based: the first row gives marriageCode 1 and the third gives 3.
        activity.marriageCode = position + 1;
        // marriageCode is already set, and the dialog still closes, even when this view is not
        // found.
        TextView v = (TextView) activity._$_findCachedViewById(R.id.marriage);
        if (v != null) {
            v.setText((CharSequence) list.get(position));
        }
        dialog.dismiss();
    }
}
