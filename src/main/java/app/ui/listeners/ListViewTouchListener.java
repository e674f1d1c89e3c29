package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obrarel.danakita.R;

/**
 * Looks up the list with id listView inside the given view on every touch, so that view must
 * contain it.
 */
public final class ListViewTouchListener implements View.OnTouchListener {

    public final View view;

    public ListViewTouchListener(View view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The parent may take the gesture only while the list is scrolled to its top
        if (!view.findViewById(R.id.listView).canScrollVertically(-1)) {
            ((ListView) view.findViewById(R.id.listView)).requestDisallowInterceptTouchEvent(false);
        } else {
            ((ListView) view.findViewById(R.id.listView)).requestDisallowInterceptTouchEvent(true);
        }
        // False leaves the event unconsumed, so normal scrolling continues.
        return false;
    }
}
