/*
 * Touch listener that lets the nested listView3 keep vertical drags once it has scrolled down, and
 * hands them back to the parent while it sits at its top.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obrarel.danakita.R;

public final class ContentList3TouchListener implements View.OnTouchListener {

    public final View contentView;

    public ContentList3TouchListener(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The parent may take the gesture only while the list is scrolled to its top
        if (!contentView.findViewById(R.id.listView3).canScrollVertically(-1)) {
            ((ListView) contentView.findViewById(R.id.listView3)).requestDisallowInterceptTouchEvent(false);
        } else {
            ((ListView) contentView.findViewById(R.id.listView3)).requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks itself.
        return false;
    }
}
