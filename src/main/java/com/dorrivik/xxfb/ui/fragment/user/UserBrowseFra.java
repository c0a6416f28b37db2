/*
 * Shows browsing history as two tabs, goods and posts, each one a child fragment paged by a
 * ViewPager with a tab strip over it. Both child fragments are created when the view is built and
 * get empty argument bundles, so each one loads its own records.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史
 */
public class UserBrowseFra extends TitleFragment {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Pages in tab order, matching the title array by index: 0 is goods and 1 is posts.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String uid;
    Unbinder unbinder;
    private String sex = "0";

    @Override
    public String getTitleName() {
        return "浏览历史";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_other, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The titles line up by index with the fragments added below.
        String[] title = {"商品", "帖子"};

        UserBrowseGoodsFra goodsFra = new UserBrowseGoodsFra();
        Bundle goodsBundle = new Bundle();
        goodsFra.setArguments(goodsBundle);

        UserBrowseTieFra tieFra = new UserBrowseTieFra();
        Bundle tieBundle = new Bundle();
        tieFra.setArguments(tieBundle);

        fragments.add(goodsFra);
        fragments.add(tieFra);
        tab.setTabMode(XTabLayout.MODE_FIXED);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, title));
        // The limit equals the page count (2), so both pages stay alive and switching tabs does
        // not rebuild them or reload their lists.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Connected after the adapter is set, so the tab strip is built from the pager's two
        // pages.
        tab.setupWithViewPager(viewPager);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
