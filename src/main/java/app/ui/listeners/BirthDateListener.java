/*
 * Writes the date picked in the dialog into IdentityInformationActivity's birth text view. The
 * formatter uses the device's default locale and time zone.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.obrarel.danakita.IdentityInformationActivity;
import com.obrarel.danakita.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * IdentityInformationActivity: the picked birth date goes into birth as dd-MM-yyyy.
 */
public final class BirthDateListener implements DialogBuilder.OnDateSelectedListener {
    public final IdentityInformationActivity activity;

    public BirthDateListener(IdentityInformationActivity activity) {
        this.activity = activity;
    }

    /**
     * For example, 5 March 1990 shows as 05-03-1990; a new formatter is made on each call.
     */
    @Override
    public final void onDateSelected(Date date) {
        ((TextView) activity._$_findCachedViewById(R.id.birth)).setText(new SimpleDateFormat("dd-MM-yyyy").format(date));
    }
}
