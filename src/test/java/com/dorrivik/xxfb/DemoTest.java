package com.dorrivik.xxfb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.fragment.DemoFra;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DemoFra: two tag rows; picking a first-level tag refills the second row with its own tags. */
public class DemoTest extends AppTestBase {

    @Test
    public void pickingFirstLevelTagRefillsSecondRow() {
        MainActivity main = startMain();
        ActivitySwitcher.startFragment(main, DemoFra.class);
        NaviActivity act = next(main);
        ViewGroup first = act.findViewById(R.id.fl_classify);
        ViewGroup second = act.findViewById(R.id.fl_subclassify);
        assertEquals(8, first.getChildCount());
        assertEquals("分类7", ((TextView) first.getChildAt(7)).getText().toString());
        assertRow(second, "二级分类0");

        View tag = ShoppingTest.find(first, "分类3");
        tag.performClick();
        assertTrue(tag.isSelected());
        assertRow(second, "二级分类3");
    }

    private static void assertRow(ViewGroup row, String text) {
        assertEquals(8, row.getChildCount());
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals(text, ((TextView) row.getChildAt(i)).getText().toString());
        }
    }
}
