/*
 * Shows two tabs backed by child fragments: a goods list and a tie list for one user. It reads uid
 * from this fragment's arguments and passes it to both children in their own bundles. It then
 * pairs the children with their titles in a state pager adapter and links the tab strip to the
 * pager.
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

public class UserPushFra extends TitleFragment {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    private String uid;
    /**
     * The order must match titles: index 0 is the goods page and index 1 is the tie page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_other, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be started with an arguments bundle; without one, getArguments()
        // returns null and this line throws.
        uid = getArguments().getString("uid");
        String[] titles = new String[]{"商品", "帖子"};
        UserPushGoodsFra fra1 = new UserPushGoodsFra();
        Bundle goodsBundle = new Bundle();
        goodsBundle.putString("uid", uid);
        fra1.setArguments(goodsBundle);
        UserPushTieFra fra2 = new UserPushTieFra();
        Bundle tieBundle = new Bundle();
        tieBundle.putString("uid", uid);
        fra2.setArguments(tieBundle);
        fragments.add(fra1);
        fragments.add(fra2);

        tab.setTabMode(XTabLayout.MODE_FIXED);
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
        // With the limit equal to the page count (2), both pages stay alive and are not rebuilt
        // when tabs switch.
        viewPager.setOffscreenPageLimit(fragments.size());
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView once the fragment's view is gone.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我发布的";
    }
}
