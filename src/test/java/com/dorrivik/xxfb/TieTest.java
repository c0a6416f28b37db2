package com.dorrivik.xxfb;

import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;

import org.junit.Test;

import java.time.Duration;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts of a category: TieFra opened from a Home category, its tabs, filter and paging. */
public class TieTest extends TieTestBase {

    @Test
    public void categoryPostsTabsFilterAndPaging() {
        for (int i = 1; i <= 11; i++) {
            addTie("2", "1", "告示" + i + "号", i);
        }
        XxfbServer.Tie replied = addTie("2", "2", "六小时前的帖", 360);
        replied.lastComment = System.currentTimeMillis();
        addTie("2", "2", "半小时前的帖", 30);
        MainActivity main = startMain();
        clickItem(main.findViewById(R.id.gv_classify), 0);
        NaviActivity act = next(main);

        assertEquals("便民信息", act.titleTv.getText().toString());
        assertTrue(shows(root(act), "最新回复") && shows(root(act), "最新发布") && shows(root(act), "精华内容"));
        RecyclerView list = list(act, 0);
        assertTrue(shows(tall(list), "告示10号"));
        assertFalse(shows(list, "告示11号"));

        // scrolling to the end loads page 2
        list.requestLayout();
        settle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertTrue(shows(tall(list), "告示11号"));
        assertTrue(shows(list, "本周六小区停水通知"));

        // the filter switches the category; 最新发布 orders by push time, 最新回复 by the last reply
        Spinner spinner = act.findViewById(R.id.spinner);
        spinner.setSelection(1);
        settle();
        assertTrue(shows(firstRow(list(act, 0)).itemView, "半小时前的帖"));
        assertTrue(shows(firstRow(list(act, 1)).itemView, "六小时前的帖"));

        // 精华内容, tapped after the pick, lists the picked category too
        ViewPager pager = act.findViewById(R.id.viewPager);
        pager.setCurrentItem(2, false);
        settle();
        assertTrue(shows(tall(list(act, 2)), "半小时前的帖"));
        assertFalse(shows(list(act, 2), "本周六小区停水通知"));
        pager.setCurrentItem(0, false);
        settle();
        spinner.setSelection(4);
        settle();
        assertEquals("美食探店", act.titleTv.getText().toString());
        list = list(act, 0);
        assertTrue(shows(tall(list), "鼓楼夜市新开了一家灌汤包"));
        assertFalse(shows(list, "告示1号") || shows(list, "半小时前的帖"));
        assertTrue(shows(tall(list(act, 1)), "鼓楼夜市新开了一家灌汤包"));
        assertTrue(shows(tall(list(act, 2)), "鼓楼夜市新开了一家灌汤包"));

        // a pull at the top of the list shows what was posted since
        addTie("3", "5", "新开的烧烤摊", 0);
        pull(list, 800);
        assertTrue(shows(tall(list), "新开的烧烤摊"));
    }

    private RecyclerView list(NaviActivity act, int page) {
        ViewPager pager = act.findViewById(R.id.viewPager);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        return pages.getItem(page).getView().findViewById(R.id.xRecyclerView);
    }

    /** The first post row, below the refresh header. */
    private static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        return tall(list).findViewHolderForAdapterPosition(1);
    }
}
