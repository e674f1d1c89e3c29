package com.obrarel.danakita;

import android.view.View;

import com.obrarel.danakita.base.BaseActivity;

import danakita.kk1009.com.R;

import java.util.HashMap;

/**
 * Static screen that only sets its layout. init and setData do nothing.
 */
public final class SuccessActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    public int setView() {
        return R.layout.activity_success;
    }

    public void init() {
    }

    public void setData() {
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Each id is found once and reused until _$_clearFindViewByIdCache empties the cache.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }
}
