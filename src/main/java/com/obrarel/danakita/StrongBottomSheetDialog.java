/*
 * A bottom sheet dialog that keeps the peek and max heights it is given and applies each one at
 * once: the peek goes to the sheet's behaviour, and the max becomes the window's height at full
 * width.
 */
package com.obrarel.danakita;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet whose open height (peek) and full height (max) the screen sets.
 */
public class StrongBottomSheetDialog extends BottomSheetDialog {
    private int peekHeight;
    private int maxHeight;

    public StrongBottomSheetDialog(Context context) {
        super(context);
    }

    public StrongBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        getBehavior().setPeekHeight(peekHeight);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // The height is in pixels; setting it fixes the window height instead of wrapping the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
    }
}
