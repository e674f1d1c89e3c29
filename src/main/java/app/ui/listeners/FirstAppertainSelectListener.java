/*
 * Handles a tap in a bottom sheet list for HomeActivity by copying the tapped entry into the
 * appertain1 text view and then closing the sheet.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrarel.danakita.HomeActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.StrongBottomSheetDialog;

import java.util.List;

/**
 * HomeActivity 的第一个所属关系的实例选定
 */
public final class FirstAppertainSelectListener implements AdapterView.OnItemClickListener {
    public FirstAppertainSelectListener(HomeActivity activity, List items, StrongBottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.items = items;
        this.bottomSheet = bottomSheet;
    }

    public final HomeActivity activity;
    public final List items;
    public final StrongBottomSheetDialog bottomSheet;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long j) {
        TextView appertain1 = (TextView) activity._$_findCachedViewById(R.id.appertain1);
        // items must be in the same order as the shown list, since the tapped position indexes it
        // directly; a position past its end throws, and each element must be a CharSequence or the
        // cast fails.
        appertain1.setText((CharSequence) items.get(index));
        bottomSheet.dismiss();
    }
}
