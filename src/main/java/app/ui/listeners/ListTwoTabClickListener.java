/*
 * Switches the picker to its second tab by showing listView2 and setting the first and third lists
 * to GONE. The select button is hidden because confirming is possible only after a district
 * choice.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.obrarel.danakita.R;

public final class ListTwoTabClickListener implements View.OnClickListener {
    public final View contentView;

    @Override
    public final void onClick(View view) {
        contentView.findViewById(R.id.listView1).setVisibility(View.GONE);
        contentView.findViewById(R.id.listView2).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.listView3).setVisibility(View.GONE);
        final Button selectButton = (Button) contentView.findViewById(R.id.select);
        if (selectButton != null) {
            selectButton.setVisibility(View.GONE);
        }
    }

    public ListTwoTabClickListener(View contentView) {
        this.contentView = contentView;
    }
}
