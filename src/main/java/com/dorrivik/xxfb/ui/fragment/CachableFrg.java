package com.dorrivik.xxfb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the tab and list fragments: the root view is inflated and bound once, then initView
 * runs; later views of the same fragment reuse that root until the fragment is destroyed.
 */
public abstract class CachableFrg extends TitleFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * A fragment that comes back after onDestroy (a pager page that left the offscreen range)
     * builds its view and runs initView again, as its subclasses undo initView's registrations here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    protected abstract int rootLayout();

    protected abstract void initView();
}
