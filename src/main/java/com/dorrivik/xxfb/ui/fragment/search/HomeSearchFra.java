/*
 * Takes a keyword from the search box when the search label is tapped and opens
 * HomeSearchResultFra with it under "searchKey". The "tag" argument is passed on only when this
 * fragment was started with "tag" equal to "goods"; any other or absent tag sends none. Views are
 * bound in onCreateView before initView adds the listener, and released in onDestroyView.
 */
package com.dorrivik.xxfb.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;

/**
 * 搜索: searches posts, or goods when opened with "tag" = "goods".
 */
public class HomeSearchFra extends TitleFragment {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_home_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimmed first, so a box holding only spaces counts as empty and shows the toast instead
        // of searching.
        String keywords = etSearch.getText().toString().trim();
        if (StringUtil.isEmpty(keywords)) {
            ToastUtil.show("请输入搜索内容");
            return;
        }
        // The keyboard is hidden only for a valid keyword; an empty one leaves it open for typing.
        hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", keywords);
        // HomeFra opens this screen without arguments.
        if (getArguments() != null && "goods".equals(getArguments().getString("tag"))) {
            bundle.putString("tag", "goods");
        }
        ActivitySwitcher.startFragment(act, HomeSearchResultFra.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so nothing here touches them after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "搜索";
    }
}
