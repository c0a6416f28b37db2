/*
 * Shows three tabs of collected items (goods, posts and displays), each a child fragment paged by
 * a ViewPager under an XTabLayout. onCreateView inflates and binds the layout and then calls
 * initView to build the pages; the binding is released in onDestroyView.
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

public class UserCollectFra extends TitleFragment {

    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_other, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        fragments = new ArrayList<>();
        // Titles pair with the fragments by index, so their order must match the order of the adds
        // below.
        String[] titles = {"商品", "帖子", "展厅"};
        UserCollectGoodsFra goodsFra = new UserCollectGoodsFra();
        UserCollectTieFra tieFra = new UserCollectTieFra();
        UserCollectDisplayFra displayFra = new UserCollectDisplayFra();
        fragments.add(goodsFra);
        fragments.add(tieFra);
        fragments.add(displayFra);
        tab.setTabMode(XTabLayout.MODE_FIXED);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
        // With three pages, a limit of 3 keeps every page created, so switching tabs never
        // rebuilds a list.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Runs after the adapter is set, so the tabs are built from the adapter's pages.
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我收藏的";
    }
}
