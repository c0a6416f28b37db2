/*
 * Builds one centred TextView with 14dp vertical padding. setChecked switches its text colour
 * between main_color and txt_lv2 and the tab background between white and light grey.
 */
package com.dorrivik.xxfb.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.dorrivik.xxfb.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A tab that shows only its title; the checked tab is drawn in the main colour.
 */
public class OnlyTextTab extends BaseTabItem {

    private TextView tvTitle;

    public OnlyTextTab(Context context, String title) {
        super(context);
        // Converts 14dp to px; at a density of 3.0 this gives 42 px.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, padding, 0, padding);
        tvTitle.setTextSize(14);
        tvTitle.setText(title);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Called last, so a new tab starts in the unchecked look; tvTitle must exist by then
        // because setChecked uses it.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.main_color : R.color.txt_lv2));
        setBackgroundColor(checked ? Color.WHITE : 0xFFF5F5F5);
    }
}
