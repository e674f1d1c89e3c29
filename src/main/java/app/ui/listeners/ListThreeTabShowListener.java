/*
 * Shows the picker's third tab: listView3 becomes visible and the first two lists become GONE. The
 * select button follows tv3, becoming visible when a district name is present and hidden when tv3
 * is empty.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrarel.danakita.R;

public final class ListThreeTabShowListener implements View.OnClickListener {
    public final View contentView;

    @Override
    public final void onClick(View view) {
        contentView.findViewById(R.id.listView1).setVisibility(View.GONE);
        contentView.findViewById(R.id.listView2).setVisibility(View.GONE);
        contentView.findViewById(R.id.listView3).setVisibility(View.VISIBLE);
        final TextView tv3 = contentView.findViewById(R.id.tv3);
        // tv3 is emptied whenever another city is tapped, so the button cannot confirm a district
        // left over from a previous city.
        if (tv3.getText().length() > 0) {
            final Button selectButton = (Button) contentView.findViewById(R.id.select);
            if (selectButton != null) {
                selectButton.setVisibility(View.VISIBLE);
            }
        } else {
            final Button selectButton = (Button) contentView.findViewById(R.id.select);
            if (selectButton != null) {
                selectButton.setVisibility(View.GONE);
            }
        }
    }

    public ListThreeTabShowListener(View contentView) {
        this.contentView = contentView;
    }
}
