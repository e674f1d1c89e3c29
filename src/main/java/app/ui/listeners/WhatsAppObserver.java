/*
 * Shows a contact line from an about-data response in the tv3_wath view of the bank-choice screen.
 * The line is a fixed label followed by the payload's WhatsApp value. Unlike the other observers
 * shown, it does not branch on the error code.
 */
package app.ui.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.obrarel.danakita.ChooseBankActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.AboutData;
import com.obrarel.danakita.bean.WanScheatResponse;

public final class WhatsAppObserver<T> implements Observer<WanScheatResponse<AboutData>> {
    public final ChooseBankActivity activity;

    @Override
    public final void onChanged(WanScheatResponse<AboutData> response) {
        final TextView whatsApp = (TextView) activity._$_findCachedViewById(R.id.tv3_wath);
        // When the view is missing, the response is ignored entirely.
        if (whatsApp == null) {
            return;
        }
        final StringBuilder sb = new StringBuilder()
                .append("WhatsApp: ");
        final AboutData payload = response.getPayload();
        // A null payload or a null value both leave just the label with nothing after it.
        sb.append(payload != null && payload.getWhatsApp() != null ? payload.getWhatsApp() : "");
        whatsApp.setText(sb.toString());
    }

    public WhatsAppObserver(ChooseBankActivity activity) {
        this.activity = activity;
    }
}
