// Replacement for pager-bottom-tab-strip: the base of one tab of a PageNavigationView.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    /**
     * Called with true on the selected tab and false on the others.
     */
    abstract public void setChecked(boolean checked);
}
