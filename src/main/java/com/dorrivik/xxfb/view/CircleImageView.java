/*
 * Passes both constructors straight to the de.hdodenhof CircleImageView and adds no behaviour of
 * its own.
 */
package com.dorrivik.xxfb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round head image.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
