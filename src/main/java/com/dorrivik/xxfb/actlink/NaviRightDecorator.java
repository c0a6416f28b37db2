/*
 * Declares a callback that is given the right-side TextView so it can customize it.
 */
package com.dorrivik.xxfb.actlink;

import android.widget.TextView;

public interface NaviRightDecorator {
    void decorRightBtn(TextView rightText);
}
