/*
 * Declares one method that returns an int for the left-side text.
 */
package com.dorrivik.xxfb.actlink;

public interface NaviLeftText {
    int leftText();
}
