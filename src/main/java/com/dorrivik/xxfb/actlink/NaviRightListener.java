/*
 * Pairs an int for the right-side text with a click callback that receives the clicked view.
 */
package com.dorrivik.xxfb.actlink;

import android.view.View;

public interface NaviRightListener {
    int rightText();

    void onRightClicked(View rightText);
}
