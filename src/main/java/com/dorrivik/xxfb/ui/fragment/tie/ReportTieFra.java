/*
 * Reuses the feedback screen with its own layout and title, and turns its request into a post
 * report.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.ui.fragment.system.FeedbackFra;

import java.util.Map;

/**
 * 举报帖子 (argument "id": the post id)
 */
public class ReportTieFra extends FeedbackFra {

    @Override
    protected int layout() {
        return R.layout.fra_report_tie;
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> map = super.params();
        // Replaces any cmd key the parent map holds; its other keys are kept.
        map.put("cmd", "reportTie");
        map.put("id", getArguments().getString("id"));
        return map;
    }

    @Override
    public String getTitleName() {
        return "举报";
    }
}
