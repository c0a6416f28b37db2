/*
 * Shows a menu screen with two text entries that each open another fragment through
 * ActivitySwitcher, one FeedbackFra and the other KeFuFra. The fragment is its own click listener,
 * and onClick picks the target by the id of the clicked view.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;

/**
 * 更多选项
 */
public class LxwmFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_lxwm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Both rows share this fragment's onClick, which branches on the view id.
        tvHelp.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is torn down drops the references to tvHelp and tvFeedback.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // A view id outside the two cases falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_feedback:
                ActivitySwitcher.startFragment(act, FeedbackFra.class);
                break;
            case R.id.tv_help:
                ActivitySwitcher.startFragment(act, KeFuFra.class);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "设置";
    }
}
