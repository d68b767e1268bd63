package com.brirafen.heyjini.HJMain;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the calendar pager: page i is fragments[i], titled titles[i].
 */
public class HJViewPagerAdapter extends FragmentPagerAdapter {
    private List<HJFragment> mFragments;
    private List<String> mTitles;

    public HJViewPagerAdapter(FragmentManager fm, List<HJFragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    // After a rotation the pager shows the fragments the system made anew; they take their pages'
    // places in the list, so updates reach the pages shown.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HJFragment fragment = (HJFragment) super.instantiateItem(container, position);
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
