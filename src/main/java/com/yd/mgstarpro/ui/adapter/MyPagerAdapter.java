/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, one page per
 * element in list order.
 */
package com.yd.mgstarpro.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，每页一个Fragment
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept as given; getItem and getCount read it directly, so position n is
     * always element n.
     */
    private final List<? extends Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
