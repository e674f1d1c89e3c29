/*
 * Shows a three-page ViewPager of ContentFragments with a row of indicator dots that tracks the
 * selected page. init creates fragments with index 0, 1 and 2, hands them to ViewPagerAdapter and
 * attaches the page listener, and only then adds one dot per fragment to ll_indicator. The
 * selected page's dot uses ic_rect_dot and every other dot uses ic_circle_dot.
 */
package com.obrarel.danakita;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obrarel.adapter.ViewPagerAdapter;
import com.obrarel.danakita.base.BaseActivity;

import danakita.kk1009.com.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewPagerActivity extends BaseActivity {

    public final ArrayList<ContentFragment> contentFragments = new ArrayList();
    public HashMap _$_findViewCache;

    public void init() {
        self("p_start_first_open");
        // i <= 2 gives three fragments, and each one gets its position through the index argument.
        for (int i = 0; i <= 2; i++) {
            ContentFragment cf = new ContentFragment();
            final Bundle args = new Bundle();
            args.putInt("index", i);
            cf.setArguments(args);
            contentFragments.add(cf);
        }
        final FragmentManager fm = getSupportFragmentManager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(fm, contentFragments);
        final ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int currentPosition) {
                // Loops over contentFragments.size(), which equals the number of dots
                // addIndicators added, so getChildAt(i) finds a dot for each i as long as
                // ll_indicator starts with no children.
                for (int i = 0; i < contentFragments.size(); i++) {
                    LinearLayout indicator = (LinearLayout) _$_findCachedViewById(R.id.ll_indicator);
                    indicator.getChildAt(i).setBackgroundResource(currentPosition == i ? R.drawable.ic_rect_dot : R.drawable.ic_circle_dot);

                }

            }
        });
        // Page 0 starts selected, which matches the first dot getting the rect drawable in
        // addIndicators.
        addIndicators();
    }

    @Override
    public void setData() {

    }

    public int setView() {
        return R.layout.activity_view_pager;
    }

    public final void addIndicators() {
        // 4dp is converted to pixels and truncated to an int. At density 2.0 this is 8, giving
        // dots 16 by 8 pixels with a 16-pixel right margin.
        int dotSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4.0F,
                this.getResources().getDisplayMetrics()
        );

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                dotSize * 2,
                dotSize
        );
        layoutParams.rightMargin = dotSize * 2;

        int totalCount = this.contentFragments.size();
        for (int i = 0; i < totalCount; i++) {
            View dotView = new View(this);
            dotView.setBackgroundResource(i == 0 ? R.drawable.ic_rect_dot : R.drawable.ic_circle_dot);
            dotView.setLayoutParams(layoutParams);
            ((LinearLayout) this._$_findCachedViewById(R.id.ll_indicator)).addView(dotView, i);
        }

    }

    /**
     * Same id-keyed view cache as in the other activities. A stored null is looked up again on the
     * next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
