package com.obrarel.danakita.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.analytics.AnalyticsHelper;
import app.analytics.SessionManager;
import app.analytics.SpStore;
import app.constants.AppConfig;
import com.obrarel.danakita.MainActivity;

import danakita.kk1009.com.R;

import java.util.HashMap;

/**
 * A screen: its layout (setView), then init reads its views and setData binds them.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Views by id, filled on first lookup; an id that finds nothing is stored as null and looked
     * up again next time.
     */
    private HashMap<Integer, View> _$_findViewCache;

    public abstract int setView();

    public abstract void init();

    public abstract void setData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so its views can be found, and init runs before setData so
        // there are views to bind.
        setContentView(setView());
        init();
        setData();
    }

    /**
     * The cache is never cleared here, so ids must belong to the content set in onCreate.
     */
    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Tracks a step of the application.
     */
    public void self(String event) {
        AnalyticsHelper.Companion.getInstance().logFacebookEvent(this, event);
    }

    /**
     * The server no longer knows the session: forget the token, close the application's screens
     * and go home, where the user signs in again.
     */
    public void logOut() {
        // The token goes first, then the open screens close, then home starts anew and this screen
        // finishes.
        SpStore.Companion.getInstance().putString(AppConfig.INSTANCE.getToken(), "");
        SessionManager.getInstance().finishAll();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void backGone() {
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(null);
    }

    public void titleBG(int color) {
        findViewById(R.id.toolbar).setBackgroundColor(color);
    }

    public void titleColor(int color) {
        ((Toolbar) findViewById(R.id.toolbar)).setTitleTextColor(color);
    }
}
