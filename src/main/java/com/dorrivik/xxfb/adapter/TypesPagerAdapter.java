/*
 * Pages through a caller-supplied list of fragments with FragmentStatePagerAdapter. getItem
 * returns the list's fragment at a position, and the page count is the list size.
 */
package com.dorrivik.xxfb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 商品分类页的 Fragment 分页（无标题）
 */
public class TypesPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public TypesPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
