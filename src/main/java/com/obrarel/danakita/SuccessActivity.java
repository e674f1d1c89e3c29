/*
 * Shows the activity_success layout; init and setData do nothing.
 */
package com.obrarel.danakita;

import com.obrarel.danakita.base.BaseActivity;

import danakita.kk1009.com.R;

public final class SuccessActivity extends BaseActivity {
    public int setView() {
        return R.layout.activity_success;
    }

    public void init() {
    }

    public void setData() {
    }
}
