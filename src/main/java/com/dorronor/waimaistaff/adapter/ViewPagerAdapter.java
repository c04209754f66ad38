/*
 * Serves the given fragment list to a ViewPager, one page per fragment, and names the tabs. The
 * caller's list order decides which fragment sits under which title.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorronor.waimaistaff.R;

import java.util.List;

/**
 * The history screen's two tabs: completed and abnormal orders.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final Context context;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page 0 is titled from R.string.已完成; every other position, not just 1, gets "异常".
        return position == 0 ? context.getString(R.string.已完成) : "异常";
    }
}
