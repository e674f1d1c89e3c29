/*
 * Reacts to the job information response. On success it logs an event and copies into the
 * activity's ApplyData two sets of values: the company name, range, job, salary and company
 * details given at construction, and the activity's three company fields. It then starts the home
 * screen with that object and the same context extras the earlier steps passed along. The failure
 * code logs out; other codes show the server message.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics.DeviceInfo;
import app.constants.AppConfig;
import com.obrarel.danakita.HomeActivity;
import com.obrarel.danakita.LaborActivity;
import com.obrarel.danakita.bean.WanScheatResponse;

/**
 * 工作页面 RESULT 回调
 */
public final class LaborResultObserver implements Observer {
    public final LaborActivity activity;
    /**
     * These values are captured at submission, so they do not follow later edits to the form.
     */
    public final String companyName;
    public final String range;
    public final String job;
    public final String salary;
    public final String companyDetails;

    public LaborResultObserver(LaborActivity activity, String companyName, String range, String job, String salary, String companyDetails) {
        this.activity = activity;
        this.companyName = companyName;
        this.range = range;
        this.job = job;
        this.salary = salary;
        this.companyDetails = companyDetails;
    }
    
    public final void onChanged(WanScheatResponse<String> it) {
        int code = it.getErrorCode();
        if (code == AppConfig.INSTANCE.getSuccessCode()) {
            activity.self("p_start_apply_3_success");
            // Each setter is guarded separately. When applyData is null all eight setters are
            // skipped and the user extra is null.
            if (activity.applyData != null) {
                activity.applyData.setCompanyName(companyName);
            }
            if (activity.applyData != null) {
                activity.applyData.setRange(range);
            }
            if (activity.applyData != null) {
                activity.applyData.setJob(job);
            }
            if (activity.applyData != null) {
                activity.applyData.setSalary(salary);
            }
            if (activity.applyData != null) {
                // The three company parts are read from the activity when the response arrives,
                // unlike the five values captured in the constructor.
                activity.applyData.setCompanyOne(activity.companyOne);
            }
            if (activity.applyData != null) {
                activity.applyData.setCompanyTwo(activity.companyTwo);
            }
            if (activity.applyData != null) {
                activity.applyData.setCompanyThere(activity.companyThere);
            }
            if (activity.applyData != null) {
                activity.applyData.setCompanyDetails(companyDetails);
            }
            Intent intent = new Intent(activity, HomeActivity.class);
            // The keys match the earlier steps, so the home screen receives user, data, partnerId,
            // products, day, loan and oldUser.
            intent.putExtra("user", activity.applyData);
            intent.putExtra("data", activity.data);
            intent.putExtra("partnerId", activity.partnerId);
            intent.putExtra("products", activity.products);
            intent.putExtra("day", activity.day);
            intent.putExtra("loan", activity.loan);
            intent.putExtra("oldUser", activity.oldUser);
            activity.startActivity(intent);
        } else if (code == AppConfig.INSTANCE.getFailureCode()) {
            activity.logOut();
        } else {
            DeviceInfo.INSTANCE.showToast(activity, it.getMessage());
        }
    }

    @Override
    public void onChanged(Object o) {
        onChanged((WanScheatResponse) o);
    }
}
