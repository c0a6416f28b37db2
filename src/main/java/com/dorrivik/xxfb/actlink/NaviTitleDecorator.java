/*
 * Declares a callback that is given the title TextView so it can customize it.
 */
package com.dorrivik.xxfb.actlink;

import android.widget.TextView;

public interface NaviTitleDecorator {
    void decorTitle(TextView titleText);
}
