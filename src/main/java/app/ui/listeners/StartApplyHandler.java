/*
 * Bridge handler that starts a loan application: it parses a JSON string, saves the token, partner
 * ID and phone in SpStore, then opens IdentityInformationActivity with token, partnerId, local,
 * day and loan extras.
 */
package app.ui.listeners;

import android.content.Intent;

import app.common.utils.ToastUtils;
import app.analytics.SpStore;
import app.constants.AppConfig;
import app.web.bridge.handler.TrackListener;
import app.web.bridge.handler.TrackResult;
import com.obrarel.danakita.IdentityInformationActivity;
import com.obrarel.danakita.MainActivity;

import org.json.JSONObject;

/**
 * MainActivity 的开始申请处理器
 *
 * 解析借款申请参数并进入身份信息页面
 */
public final class StartApplyHandler implements TrackListener {
    public final MainActivity activity;

    public StartApplyHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, TrackResult result) {
        ToastUtils.logInfo("开始申请");
        JSONObject jsonObject;
        String token, partnerId, phone, local;
        int loanDay, loan;
        try {
            // All six keys are required, because getString and getInt throw on a missing key or an
            // unusable value; the catch below then skips both saving and navigation. For example,
            // data with no phone key stores nothing and opens no screen.
            jsonObject = new JSONObject(data);
            token = jsonObject.getString("token");
            partnerId = jsonObject.getString("partnerId");
            phone = jsonObject.getString("phone");
            local = jsonObject.getString("local");
            loanDay = jsonObject.getInt("loanDay");
            // The JSON key loanAmount travels on as the loan extra, and loanDay as day.
            loan = jsonObject.getInt("loanAmount");
            // Saving starts only after every field has been parsed, so a failed parse leaves the
            // stored values untouched.
            SpStore.Companion.getInstance().putString(AppConfig.INSTANCE.getToken(), token);
            SpStore.Companion.getInstance().putString(AppConfig.INSTANCE.getPartnerIdKey(), partnerId);
            SpStore.Companion.getInstance().putString(AppConfig.INSTANCE.getPhone(), phone);
            Intent intent = new Intent(activity, IdentityInformationActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("partnerId", partnerId);
            intent.putExtra("local", local);
            intent.putExtra("day", loanDay);
            intent.putExtra("loan", loan);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
