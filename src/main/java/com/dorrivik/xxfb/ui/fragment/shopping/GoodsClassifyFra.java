/*
 * Goods category screen: a vertical column of text tabs, one per top-level category, next to a
 * pager holding one ClassifyGoodsFra per category. initView reads a ResultBean under "data". If
 * that bean is null or has no categories, no pages or tabs are built. Otherwise each category adds
 * one page and one tab in the same order, so tab i always matches page i. The navigation
 * controller then links the tabs to the pager.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.TypesPagerAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.ListUtil;
import com.dorrivik.xxfb.view.NoTouchViewPager;
import com.dorrivik.xxfb.view.OnlyTextTab;

import java.util.ArrayList;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * 商品分类
 */
public class GoodsClassifyFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.page_tab_layout)
    PageNavigationView pageTabLayout;
    @BindView(R.id.view_pager)
    NoTouchViewPager viewPager;
    private NavigationController controller;
    private TypesPagerAdapter adapter;
    /**
     * The serialized result passed in by the caller. Its category list drives both the pages and
     * the tabs.
     */
    private ResultBean resultBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_classify, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        resultBean = (ResultBean) getArguments().getSerializable("data");

        // A missing "data" argument leaves the screen without pages.
        if (resultBean != null) {

            ArrayList<Fragment> fragmentList = new ArrayList<>();

            if (!ListUtil.isEmpty(resultBean.getClassifyList())) {
                // The builder collects one tab per loop pass and only produces the controller
                // after the loop.
                PageNavigationView.CustomBuilder builder = pageTabLayout.custom();

                for (int i = 0; i < resultBean.getClassifyList().size(); i++) {
                    ClassifyGoodsFra classifyGoodsFra = new ClassifyGoodsFra();
                    Bundle bundle = new Bundle();
                    // ClassifyGoodsFra reads it back under "data".
                    bundle.putSerializable("data", resultBean.getClassifyList().get(i));
                    classifyGoodsFra.setArguments(bundle);
                    fragmentList.add(classifyGoodsFra);
                    builder.addItem(new OnlyTextTab(getContext(), resultBean.getClassifyList().get(i).getName()));
                }
                adapter = new TypesPagerAdapter(getChildFragmentManager(), fragmentList);
                viewPager.setAdapter(adapter);
                // The collected tabs are laid out in a vertical column.
                controller = builder
                        .enableVerticalLayout()
                        .build();
                // Linked only after the pager has its adapter, so that tab selection and page
                // changes follow each other.
                controller.setupWithViewPager(viewPager);
                // The limit equals the category count, so every page stays created; for example, 6
                // categories keep all 6 pages alive.
                viewPager.setOffscreenPageLimit(resultBean.getClassifyList().size());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "商品分类";
    }
}
