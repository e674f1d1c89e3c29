/*
 * Touch listener that settles scroll conflicts between a ListView and its scrolling parent. While
 * the list can still scroll up, it asks the parents not to intercept the gesture. At the top of
 * the list, it lets them intercept.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obrarel.danakita.R;

/**
 * 解决 ListView 与父容器的滑动冲突
 */
public final class ListScrollTouchHandler implements View.OnTouchListener {
    public final View view;

    public ListScrollTouchHandler(View view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // canScrollVertically(-1) is false once the list is at its top. The list is looked up in
        // the stored view on every touch, and the touched view v is not used.
        if (!view.findViewById(R.id.listView).canScrollVertically(-1)) {
            ((ListView) view.findViewById(R.id.listView)).requestDisallowInterceptTouchEvent(false);
        } else {
            ((ListView) view.findViewById(R.id.listView)).requestDisallowInterceptTouchEvent(true);
        }

        // Returning false leaves the event unconsumed, so the list still handles its own
        // scrolling.
        return false;
    }
}
