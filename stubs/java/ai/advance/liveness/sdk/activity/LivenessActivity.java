package ai.advance.liveness.sdk.activity;

import ai.advance.liveness.sdk.fragment.LivenessFragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.liveness.session.ResultHolder;

/**
 * Stand-in for the liveness SDK's detection screen (the SDK isn't served): it hosts the SDK's
 * LivenessFragment, which leaves its result in ResultHolder and finishes this screen.
 */
public class LivenessActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ResultHolder.clearCache();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LivenessFragment.newInstance()).commit();
        }
    }
}
