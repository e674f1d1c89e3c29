/*
 * Measures with an AT_MOST height of -1 >>> 3, which is 2^29 - 1, so the list reports the full
 * height of all its rows.
 */
package com.obrarel.danakita;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public final class NestedListView extends ListView {
    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(-1 >>> 3, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
