package com.dorrivik.xxfb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image grid of the post forms, fully expanded like MyGridView.
 */
public class FeedBackGridView extends MyGridView {

    public FeedBackGridView(Context context) {
        super(context);
    }

    public FeedBackGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
