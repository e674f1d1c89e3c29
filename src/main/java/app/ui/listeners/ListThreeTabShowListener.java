package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrarel.danakita.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the third tab. Only listView3 is shown, and the select button appears only
 * when tv3 already holds a district name.
 */
public final class ListThreeTabShowListener implements View.OnClickListener {
    public final View contentView;

    @Override
    public final void onClick(View view) {
        final ListView listView1 = (ListView) contentView.findViewById(R.id.listView1);
        Intrinsics.checkNotNullExpressionValue(listView1, "contentView.listView1");
        listView1.setVisibility(8);
        final ListView listView2 = (ListView) contentView.findViewById(R.id.listView2);
        Intrinsics.checkNotNullExpressionValue(listView2, "contentView.listView2");
        listView2.setVisibility(8);
        final ListView listView3 = (ListView) contentView.findViewById(R.id.listView3);
        Intrinsics.checkNotNullExpressionValue(listView3, "contentView.listView3");
        listView3.setVisibility(0);
        final TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        Intrinsics.checkNotNullExpressionValue(tv3, "contentView.tv3");
        CharSequence charSequence = tv3.getText();
        Intrinsics.checkNotNullExpressionValue(charSequence, "contentView.tv3.text");
        // An empty tv3 means no district is chosen yet, so the button stays hidden.
        // ProvinceSelectListener clears tv3 on every city pick.
        if (charSequence.length() > 0) {
            final Button selectButton = (Button) contentView.findViewById(R.id.select);
            if (selectButton != null) {
                selectButton.setVisibility(0);
            }
        } else {
            final Button selectButton = (Button) contentView.findViewById(R.id.select);
            if (selectButton != null) {
                selectButton.setVisibility(8);
            }
        }
    }

    public ListThreeTabShowListener(View contentView) {
        this.contentView = contentView;
    }
}
