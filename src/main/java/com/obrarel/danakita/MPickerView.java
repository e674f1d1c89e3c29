/*
 * Draws a vertical wheel picker of strings: the entry at selectedIndex is drawn large in the
 * centre with a unit label and divider lines, and its neighbours shrink and fade with distance. A
 * drag rotates the list itself instead of moving the index: scrollOffset grows, and each time it
 * passes half a row the list shifts one place and the offset is pulled back by a row. On release a
 * Timer posts ticks to a Handler, which walks the offset to zero in 5 px steps and then reports
 * the centred value. setData must come before setDefaultValue, which rotates the chosen entry to
 * the middle.
 */
package com.obrarel.danakita;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MPickerView extends View {
    /**
     * Rows sit lineSpacingMultiplier * smallTextSize apart; at density 3 that is 2.7 * 35 = 94.5
     * px.
     */
    public float lineSpacingMultiplier;
    public int mWidth;
    public int mHeight;

    public float smallTextSize;
    public float largeTextSize;

    public Paint unitPaint;
    public Paint smallPaint;
    public Paint largePaint;
    public Paint dividerPaint;
    public OnSelectListener onSelectListener;
    public List<String> mData;
    public Context mContext;
    /**
     * Kept at mData.size() / 2 by setData and setSelectPosition while the list rotates around it.
     */
    public int selectedIndex;
    public ScrollTask mTask;

    public float maxAlpha;
    public float minAlpha;

    public Handler mHandler;
    public Timer timer;
    public float lastTouchY;
    /**
     * Shift in pixels applied to every row; a drag keeps it within about half a row, and
     * ScrollHandler walks it back to zero.
     */
    public float scrollOffset;
    public float paddingStart, paddingEnd;

    public String mText;

    public MPickerView(Context context) {
        this(context, null);
    }

    public MPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        lineSpacingMultiplier = 2.7f;
        smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallPaint.setTextAlign(Paint.Align.CENTER);
        largePaint.setTextAlign(Paint.Align.CENTER);
        // Both sizes are still 0 here; onMeasure sets the real ones.
        smallPaint.setTextSize(smallTextSize);
        largePaint.setTextSize(largeTextSize);
        unitPaint.setTextSize(dpToPx(context, 15));
        // drawItem sets the alpha on every draw, so only the RGB part of these two colours counts.
        largePaint.setColor(0xFFA000);
        smallPaint.setColor(0xA2A2A2);
        unitPaint.setColor(Color.parseColor("#ffa000"));
        dividerPaint.setColor(Color.parseColor("#dbdbdb"));
        dividerPaint.setStrokeWidth(dpToPx(context, 0.5f));
        // Built on the constructing thread, so its ticks and the offset changes they make run on
        // that thread's looper.
        mHandler = new ScrollHandler(this);
        mData = new ArrayList<>();
        maxAlpha = 255;
        minAlpha = 120;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paddingStart = getPaddingStart();
        paddingEnd = getPaddingEnd();

        //绘制选中的item
        // (none before the data is set, or with an empty list; the loops then draw nothing)
        if (!mData.isEmpty()) {
            drawItem(canvas, 1, 0, largePaint);
        }
        //绘制选中item以上的item
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, -1, i, smallPaint);
        }
        //绘制选中item以下的item
        for (int i = 1; (selectedIndex + i) < mData.size(); i++) {
            drawItem(canvas, 1, i, smallPaint);
        }
        invalidate();
    }

    /**
     * Draws the row position steps above (direction -1) or below (direction 1) the centre;
     * position 0 also draws the unit label and the dividers.
     */
    public final void drawItem(Canvas canvas, int direction, int position, Paint paint) {
        // For a row above, y = centre - pitch * i + offset, so every row moves by the same
        // scrollOffset.
        float distance = (lineSpacingMultiplier * smallTextSize * position) + direction * scrollOffset;
        float scale = computeScale(mHeight / 4f, distance);
        float size = (largeTextSize - smallTextSize) * scale + smallTextSize;
        paint.setTextSize(size);
        // Example: mHeight 400 gives a fade zone of 100; distance 50 gives scale 0.75 and alpha
        // 120 + 0.75 * 135 = 221.
        int alpha = (int) ((maxAlpha - minAlpha) * scale + minAlpha);
        paint.setAlpha(alpha);
        float x = mWidth / 2f;
        float y = (mHeight / 2f) + direction * distance;
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        y += (fmi.bottom - fmi.top) / 2f - fmi.descent;
        // The value is moved left by half a unit glyph, so the value and its label sit roughly
        // centred together.
        float uw = unitPaint.measureText("年") / 2;
        canvas.drawText(mData.get(selectedIndex + direction * position), x - uw + paddingStart - paddingEnd, y, paint);

        if (position == 0) {
            largePaint.setTextSize(largeTextSize);
            float lx = 0;
            // The label starts half a four-digit width right of centre for a four-character value,
            // else half a two-digit width, plus 2 dp.
            if (mData.get(selectedIndex).length() == 4) {
                lx = (largePaint.measureText("0000") / 2) + x - uw
                        + dpToPx(mContext, 2) + paddingStart - paddingEnd;
            } else {
                lx = (largePaint.measureText("00") / 2) + x - uw
                        + dpToPx(mContext, 2) + paddingStart - paddingEnd;
            }

            Paint.FontMetricsInt metricsInt = unitPaint.getFontMetricsInt();
            if (!TextUtils.isEmpty(mText)) {
                canvas.drawText(mText, lx, (mHeight / 2f) + (metricsInt.bottom - metricsInt.top) / 2f - metricsInt.descent, unitPaint);
            }
            // paint is largePaint here, just reset to largeTextSize, so the dividers sit 2 dp
            // outside the full-size text whatever the scroll.
            fmi = paint.getFontMetricsInt();
            y = (mHeight / 2f) + (fmi.bottom - fmi.top) / 2f - fmi.descent;
            canvas.drawLine(0, y + fmi.ascent - dpToPx(mContext, 2), mWidth, y + fmi.ascent - dpToPx(mContext, 2), dividerPaint);
            canvas.drawLine(0, y + fmi.descent + dpToPx(mContext, 2), mWidth, y + fmi.descent + dpToPx(mContext, 2), dividerPaint);
            canvas.drawLine(0, dpToPx(mContext, 0.5f), mWidth, dpToPx(mContext, 0.5f), dividerPaint);
            canvas.drawLine(0, mHeight - dpToPx(mContext, 0.5f), mWidth, mHeight - dpToPx(mContext, 0.5f), dividerPaint);
        }
    }

    public final int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 0.5 dp at density 3 is 1.5 + 0.5 = 2 px.
        return (int) (dp * scale + 0.5f);
    }

    public final float computeScale(float divisor, float distance) {
        // Equals 1 at distance 0 and 0 at distance equal to divisor, on either side since the
        // ratio is squared.
        float scale = (float) (1 - Math.pow((distance / divisor), 2));
        scale = scale < 0 ? 0 : scale;
        return scale;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int exactWidth = MeasureSpec.getSize(widthMeasureSpec);
        int exactHeight = MeasureSpec.getSize(heightMeasureSpec);

        // At density 3 large text is 70 px and small text 35 px.
        largeTextSize = mContext.getResources().getDisplayMetrics().density * 70 / 3f;
        smallTextSize = largeTextSize / 2f;

        largePaint.setTextSize(largeTextSize);
        smallPaint.setTextSize(smallTextSize);

        //由字体大小来决定最大响应宽度
        int maxWidth = (int) (largePaint.measureText("0000") + unitPaint.measureText("时") * 2);
        Paint.FontMetricsInt fmiLarge = largePaint.getFontMetricsInt();
        Paint.FontMetricsInt fmiSmall = smallPaint.getFontMetricsInt();
        // Room for the centred row plus two small rows on each side.
        int maxHeight = (fmiLarge.bottom - fmiLarge.top) + 4 * (fmiSmall.bottom - fmiSmall.top);

        // When neither dimension is wrap_content, the size measured by super stands.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(maxWidth, maxHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(maxWidth, exactHeight);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(exactWidth, maxHeight);
        }

        mWidth = getMeasuredWidth() ;
        mHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;

                // Past half a row the list rotates and the offset drops by one row, so nothing
                // jumps: offset 50 becomes 50 - 94.5 = -44.5, with the former upper row now
                // centred.
                if (scrollOffset > (lineSpacingMultiplier * smallTextSize / 2)) {
                    moveLastToFront();
                    scrollOffset -= lineSpacingMultiplier * smallTextSize;
                } else if (scrollOffset < -(lineSpacingMultiplier * smallTextSize / 2)) {
                    moveFirstToEnd();
                    scrollOffset += lineSpacingMultiplier * smallTextSize;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release without movement returns here with no settle and no listener call.
                if (Math.abs(scrollOffset) < 0.0001) {
                    scrollOffset = 0;
                    return true;
                }
                // A settle still running from an earlier release is replaced.
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;
                }
                mTask = new ScrollTask(mHandler);
                // The timer thread only posts messages every 10ms. The offset is changed on the
                // handler's thread. It starts with the first settle and ends when the view is
                // detached.
                if (timer == null) {
                    timer = new Timer();
                }
                // The first tick runs at once, then one every 10 ms until ScrollHandler cancels
                // the task.
                timer.schedule(mTask, 0, 10);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Holds the view weakly, so queued ticks do not keep it alive; ticks after it is collected do
     * nothing.
     */
    static class ScrollHandler extends Handler {
        public WeakReference<View> viewRef;

        public ScrollHandler(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MPickerView view = (MPickerView) viewRef.get();
            if (view != null) {
                // Example: offset 23 goes 18, 13, 8, then 3 snaps to 0.
                if (Math.abs(view.scrollOffset) < 5) {
                    view.scrollOffset = 0;
                    // The listener fires only on the tick that cancels a live task, so each settle
                    // reports once.
                    if (view.mTask != null) {
                        view.mTask.cancel();
                        view.mTask = null;
                        if (view.onSelectListener != null) {
                            view.onSelectListener.onItemSelected(view, view.mData.get(view.selectedIndex));
                        }
                    }
                } else {
                    view.scrollOffset -= ((view.scrollOffset / Math.abs(view.scrollOffset)) * 5);
                }
                view.invalidate();
            }
        }
    }

    class ScrollTask extends TimerTask {
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    public void setData(@NonNull List<String> data) {
        if (mData != null) {
            mData.clear();
            mData.addAll(data);
            // Copies the entries; 5 or 4 entries both centre on index 2.
            selectedIndex = data.size() / 2;
        }
    }

    /**
     * 设置默认的选择值，但不能在setData之前
     */
    public void setDefaultValue(@NonNull String defaultValue) {
        // Takes the first equal entry; with no match the selection stays as it was.
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); ++i) {
                if (defaultValue.equals(mData.get(i))) {
                    setSelectPosition(i);
                    break;
                }
            }
        }
    }

    public void setDefaultValue(@NonNull String defaultValue, String tag1, String tag2) {
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); ++i) {
                if (defaultValue.equals(formatValue(tag1, mData.get(i), tag2))) {
                    setSelectPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * tag1 must not be null, as a string switch on null throws. Examples: ("month", "07") gives
     * "7", ("day", "00") gives "0", ("hour_24", "00") gives tag2, ("minute", "05") gives "5", any
     * other tag returns the value unchanged.
     */
    public final String formatValue(String tag1, String value, String tag2) {
        switch (tag1) {
            case "day":
            case "month":
                if (value.startsWith("0") && value.length() == 2) {
                    value = value.substring(1);
                    return value;
                }
                break;
            case "minute":
            case "hour_24":
            case "hour_12":
                break;
            default:
                return value;
        }

        if (value.equals("00")) {
            return tag2;
        }

        if (value.startsWith("0") && value.length() == 2) {
            value = value.substring(1);
        }

        return value;
    }

    /**
     * Rotates so the chosen entry lands at size / 2. Example: 5 entries, position 4: value = -2,
     * two entries move to the end and the index drops to 2, still on the same entry.
     */
    private void setSelectPosition(int position) {
        selectedIndex = position;
        int value = mData.size() / 2 - selectedIndex;
        if (value < 0) {
            for (int i = 0; i < -value; ++i) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (value > 0) {
            for (int i = 0; i < value; ++i) {
                moveLastToFront();
                selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * 提供当前选中的值
     */
    public String getSelectValue() {
        // Empty string before any data is set.
        return (mData.size() > 0 ? mData.get(selectedIndex) : "");
    }

    public final void moveFirstToEnd() {
        if (mData.size() > 0) {
            String temp = mData.get(0);
            mData.remove(0);
            mData.add(temp);
        }
    }

    public final void moveLastToFront() {
        if (mData.size() > 0) {
            String temp = mData.get(mData.size() - 1);
            mData.remove(mData.size() - 1);
            mData.add(0, temp);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public interface OnSelectListener {
        void onItemSelected(View view, String text);
    }
}
