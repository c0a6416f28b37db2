/*
 * Shows the goods and the posts of one user in two tabs. onCreateView inflates the layout and
 * binds the tab strip and pager, and only then calls initView, which depends on both. initView
 * reads "uid" and "sex" from the arguments and picks the host activity's title by sex. It then
 * builds one goods page and one posts page, each with its own Bundle holding that uid, and hands
 * them to a state pager adapter. onDestroyView releases the view bindings.
 */
package com.dorrivik.xxfb.ui.fragment.other;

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
 * 他人发布的商品和帖子
 */
public class OtherPushFra extends TitleFragment {


    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Overwritten in initView from the arguments, so the arguments must carry "sex"; a missing key
     * yields null and the equals call in initView throws.
     */
    private String sex = "0";//1女 0男
    Unbinder unbinder;
    private String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_other, container, false);
        // Binding must precede initView, which uses tab and viewPager immediately.
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;

    }

    private void initView() {
        uid = getArguments().getString("uid");
        sex = getArguments().getString("sex");
        // Exactly "0" selects the first title; any other non-null value selects the second.
        if (sex.equals("0")) {
            act.titleTv.setText("他发布的");
        } else {
            act.titleTv.setText("她发布的");
        }

        // Titles are matched to pages by index, so this order must follow the order of
        // fragments.add below.
        String tabTitles[] = new String[]{"商品", "帖子"};
        OtherPushGoodsFra otherPushGoodsFra = new OtherPushGoodsFra();//商品
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        otherPushGoodsFra.setArguments(bundle);

        OtherPushTieFra otherPushTieFra = new OtherPushTieFra();//帖子
        Bundle bundle2 = new Bundle();
        bundle2.putString("uid", uid);
        otherPushTieFra.setArguments(bundle2);

        fragments.add(otherPushGoodsFra);
        fragments.add(otherPushTieFra);


        tab.setTabMode(XTabLayout.MODE_FIXED);
        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, tabTitles));
        // The limit equals the page count (2), so neither page is destroyed when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so the tabs can be built from the adapter's pages and titles.
        tab.setupWithViewPager(viewPager);

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Fixed text; initView separately sets the activity title according to sex.
        return "他发布的";
    }
}
