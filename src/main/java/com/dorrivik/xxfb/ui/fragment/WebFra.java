/*
 * Shows a web page in a MyWebView. The view is inflated and bound anew on each onCreateView, and
 * the url argument is loaded straight away, so a recreated view loads the page again. The title
 * bar text comes from the title argument, with no title when no arguments were given.
 */
package com.dorrivik.xxfb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.MyWebView;

/**
 * 网页: loads the "url" argument, titled by the "title" argument.
 */
public class WebFra extends TitleFragment {

    @BindView(R.id.webView)
    MyWebView myWebView;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_web, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        myWebView.loadUrl(getArguments().getString("url"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound webView field; each new view gets its own unbinder from its own bind.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // The shopping banner passes no title.
        return getArguments() == null ? null : getArguments().getString("title");
    }
}
