/*
 * Keeps scroll gestures inside listView1 of the picker. On each touch, parents are asked not to
 * intercept while the list can still scroll up, and are allowed to intercept once it sits at its
 * top.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obrarel.danakita.R;

public final class ListOneScrollTouchListener implements View.OnTouchListener {
    public final View contentView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!contentView.findViewById(R.id.listView1).canScrollVertically(-1)) {
            ((ListView) contentView.findViewById(R.id.listView1)).requestDisallowInterceptTouchEvent(false);
        } else {
            ((ListView) contentView.findViewById(R.id.listView1)).requestDisallowInterceptTouchEvent(true);
        }
        // The event is left unconsumed so the list still scrolls.
        return false;
    }

    public ListOneScrollTouchListener(View contentView) {
        this.contentView = contentView;
    }
}
