package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obrarel.danakita.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the first tab. Only listView1 is shown, and the other lists and the select
 * button are hidden.
 */
public final class ListOneTabClickListener implements View.OnClickListener {
    public final View contentView;

    @Override
    public final void onClick(View view) {
        final ListView listView1 = (ListView) contentView.findViewById(R.id.listView1);
        Intrinsics.checkNotNullExpressionValue(listView1, "contentView.listView1");
        // 0 is View.VISIBLE and 8 is View.GONE. checkNotNullExpressionValue throws if a list is
        // missing from contentView.
        listView1.setVisibility(0);
        final ListView listView2 = (ListView) contentView.findViewById(R.id.listView2);
        Intrinsics.checkNotNullExpressionValue(listView2, "contentView.listView2");
        listView2.setVisibility(8);
        final ListView listView3 = (ListView) contentView.findViewById(R.id.listView3);
        Intrinsics.checkNotNullExpressionValue(listView3, "contentView.listView3");
        listView3.setVisibility(8);
        final Button selectButton = (Button) contentView.findViewById(R.id.select);
        if (selectButton != null) {
            selectButton.setVisibility(8);
        }
    }

    public ListOneTabClickListener(View contentView) {
        this.contentView = contentView;
    }
}
