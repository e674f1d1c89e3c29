/*
 * Shows a pass or fail message for a liveness check, chosen by the boolean intent extra
 * "is_success".
 */
package cn.zenbedex.android.liveness;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.lorreren.octopus.livenesssdk.R;

/*
 * [功能简述]
 * 展示结果的页面实例
 */
/**
 * 功能简述： 展示结果的页面实例
 */
public class SampleResultActivity extends Activity {
    public static final String TAG = "SampleResultActivity";
    /**
     * 用于展示结果的视图
     */
    public TextView mOliveappResultTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_result);

        mOliveappResultTextView = findViewById(R.id.oliveappResultTextView);

        // If the extra is missing it defaults to false, so the fail hint is shown; the value is
        // boxed into a Boolean and unboxed again in the if test.
        Boolean is_success = getIntent().getBooleanExtra("is_success", false);

        if (is_success)
        {
            mOliveappResultTextView.setText(R.string.oliveapp_liveness_detection_pass_hint);
        } else {
            mOliveappResultTextView.setText(R.string.oliveapp_liveness_detection_fail_hint);
        }

    }
}
