/*
 * Fills the WhatsApp label on the bank card screen from the about-us response. It writes
 * "WhatsApp: " followed by the payload's number, or nothing after the prefix when the payload or
 * its field is null.
 */
package app.ui.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.obrarel.danakita.BankCardActivity;
import com.obrarel.danakita.R;
import com.obrarel.danakita.bean.AboutData;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * 银行卡页面 ABOUT_US 回调
 */
public final class BankCardWhatsAppObserver<T> implements Observer {
    public final BankCardActivity activity;

    public BankCardWhatsAppObserver(BankCardActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(WanScheatResponse<AboutData> result) {
        // If the cached lookup finds no label, nothing happens. The error code is never read, so
        // any response, whatever its code, updates the label.
        TextView tv3Wath = (TextView) activity._$_findCachedViewById(R.id.tv3_wath);
        if (tv3Wath != null) {
            AboutData payload = result.getPayload();
            tv3Wath.setText("WhatsApp: " + (payload != null && payload.getWhatsApp() != null ? payload.getWhatsApp() : ""));
        }
    }

    @Override
    public void onChanged(Object o) {
        onChanged((WanScheatResponse) o);
    }
}
