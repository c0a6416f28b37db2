package com.dorrivik.xxfb.view;

import android.widget.PopupWindow;

/**
 * Sub category picker popup.
 */
public class SubClassifySelectPop extends PopupWindow {
}
