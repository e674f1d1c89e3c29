/*
 * Handles touches on listView2 of the picker. Parents may not intercept while the list can still
 * scroll upward, and may intercept once it reaches its top. Returning false leaves the event for
 * the list.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obrarel.danakita.R;

public final class ListTwoTouchListener implements View.OnTouchListener {
    public final View contentView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!contentView.findViewById(R.id.listView2).canScrollVertically(-1)) {
            ((ListView) contentView.findViewById(R.id.listView2)).requestDisallowInterceptTouchEvent(false);
        } else {
            ((ListView) contentView.findViewById(R.id.listView2)).requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    public ListTwoTouchListener(View contentView) {
        this.contentView = contentView;
    }
}
