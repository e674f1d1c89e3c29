/*
 * Serves a list of fragments as pager pages, one page per entry in list order.
 */
package com.obrarel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class ViewPagerAdapter extends FragmentPagerAdapter {


    public final List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<? extends Fragment> list) {
        // Only the fragment on screen is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The unchecked cast keeps the caller's own list, so later changes to it show in getCount
        // and getItem.
        this.fragments = (List<Fragment>) list;
    }

    @Override
    public int getCount() {
        List<Fragment> fragments = this.fragments;
        // A null list counts as zero pages, while getItem throws NullPointerException for it.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        List<Fragment> fragments = this.fragments;
        if (fragments == null) {
            throw new NullPointerException();
        }
        return fragments.get(position);
    }
}
