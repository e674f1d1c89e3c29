/*
 * Builds a date-and-time picker dialog from five MPickerView wheels (year, month, day, hour,
 * minute) backed by one Calendar that starts at now. fill sets a wheel's range and selection from
 * the calendar, and read copies every wheel's value back into it. Changing the year or month reads
 * the wheels and then refills the day wheel, so its range matches that month. Confirm reads once
 * more and passes the calendar's time to the listener.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrarel.danakita.MPickerView;
import com.obrarel.danakita.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A date (and time) picker dialog: one MPickerView wheel per field, starting at the current
 * date; the confirm button hands the picked date to the listener.
 */
public final class DialogBuilder {

    /**
     * Called once per confirm with the picked instant; cancel sends nothing.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    public static final class Builder {
        // year, month, day, hour, minute: the date wheels come first
        private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        private final Context context;
        /**
         * Holds the value behind every wheel and is never reset, so a Builder reused for a second
         * dialog starts at the last date picked.
         */
        private final Calendar calendar = Calendar.getInstance();
        /**
         * Index i shows field FIELDS[i]. Each build replaces all five wheels, so the listeners
         * refer only to the newest dialog.
         */
        private final MPickerView[] wheels = new MPickerView[FIELDS.length];
        private boolean cancelable = true;
        private int gravity;
        private boolean showTime;
        private boolean showDate = true;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setShowTime(boolean showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setShowDate(boolean showDate) {
            this.showDate = showDate;
            return this;
        }

        public Builder setListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog build() {
            final Dialog dialog = new Dialog(context, R.style.DialogStyle);
            View view = View.inflate(context, R.layout.dialog_date_picker, null);
            LinearLayout row = view.findViewById(R.id.wheels);
            for (int i = 0; i < FIELDS.length; i++) {
                wheels[i] = new MPickerView(context);
                wheels[i].setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                fill(i);
                // Indexes 0 to 2 are the date wheels and 3 to 4 the time wheels. A hidden wheel is
                // still filled and later read, so with showTime false the hour and minute keep the
                // values they had when the builder was made.
                if (i < 3 ? showDate : showTime) {
                    row.addView(wheels[i]);
                }
            }
            // the days follow the picked month and year
            MPickerView.OnSelectListener monthChanged = new MPickerView.OnSelectListener() {
                @Override
                public void onItemSelected(View v, String text) {
                    // The calendar takes the new year and month first, so that fill(2) gets that
                    // month's last day. For example, picking 02 in 2023 makes the day wheel run
                    // from 01 to 28.
                    read();
                    fill(2);
                }
            };
            wheels[0].setOnSelectListener(monthChanged);
            wheels[1].setOnSelectListener(monthChanged);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading again picks up changes to the day, hour or minute wheels, which have
                    // no listener of their own.
                    read();
                    dialog.dismiss();
                    if (listener != null) {
                        // The listener is optional. The dialog is dismissed before the listener
                        // runs.
                        listener.onDateSelected(calendar.getTime());
                    }
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.getWindow().setGravity(gravity);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        // The values of wheel i (the last hundred years for the year), at the calendar's value.
        private void fill(int i) {
            int field = FIELDS[i];
            // The years end at the current year rather than the calendar's, so the range does not
            // move as the user scrolls. The other fields use the calendar's own bounds for the
            // month it holds.
            int max = field == Calendar.YEAR ? Calendar.getInstance().get(Calendar.YEAR) : calendar.getActualMaximum(field);
            // For example, in 2024 the year wheel runs from 1924 to 2024, which is 101 entries.
            int min = field == Calendar.YEAR ? max - 100 : calendar.getActualMinimum(field);
            // Calendar months count from 0, so the wheel shows 01 to 12 for 0 to 11; read
            // subtracts the same 1.
            int offset = field == Calendar.MONTH ? 1 : 0;
            List<String> values = new ArrayList<>();
            for (int value = min; value <= max; value++) {
                values.add(String.format(field == Calendar.YEAR ? "%d" : "%02d", value + offset));
            }
            wheels[i].setData(values);
            // Capped at the top of the range, so a larger value selects the last entry instead of
            // a value missing from the wheel.
            wheels[i].setDefaultValue(String.format(field == Calendar.YEAR ? "%d" : "%02d", Math.min(calendar.get(field), max) + offset));
        }

        // The calendar takes the wheels' values; a day past the month's end becomes its last day.
        private void read() {
            // Setting the day to 1 first stops the month change from overflowing. For example,
            // holding 31 January and setting February would otherwise roll into March before the
            // day is clamped.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < FIELDS.length; i++) {
                if (i != 2) {
                    // The wheels hold text such as "09", which parseInt reads as 9.
                    calendar.set(FIELDS[i], Integer.parseInt(wheels[i].getSelectValue()) - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                }
            }
            // For example, with day 31 picked and then April selected, this gives min(31, 30),
            // which is 30 April.
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(Integer.parseInt(wheels[2].getSelectValue()), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }
}
