/*
 * Declares a left-click callback whose boolean result goes back to the caller.
 */
package com.dorrivik.xxfb.actlink;

public interface NaviLeftListener {
    boolean onLeftClicked();
}
