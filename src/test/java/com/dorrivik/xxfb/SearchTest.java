package com.dorrivik.xxfb;

import android.view.View;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search from Home finds posts, from the mall finds goods. */
public class SearchTest extends TieTestBase {

    @Test
    public void searchPostsAndGoods() {
        MainActivity main = startMain();
        View posts = search(main, "自行车");
        assertTrue(shows(posts, "出一辆九成新自行车"));
        assertFalse(shows(posts, "本周六小区停水通知"));

        // the whole result at once: 15 posts hold 夜市
        for (int i = 1; i <= 14; i++) {
            addTie("3", "5", "夜市第" + i + "家", i);
        }
        View many = search(main, "夜市");
        assertTrue(shows(many, "夜市第14家") && shows(many, "鼓楼夜市新开了一家灌汤包"));

        main.mTabHost.setCurrentTab(2);
        settle();
        View goods = search(main, "剪纸");
        assertTrue(shows(goods, "手工剪纸装饰画"));
        assertTrue(shows(goods, "¥88"));
        assertFalse(shows(goods, "木雕小摆件"));
    }

    /** Types the words into the search screen the tab opens; returns the results list. */
    private View search(MainActivity main, String words) {
        click(main.findViewById(R.id.realtabcontent), R.id.tv_search);
        NaviActivity act = next(main);
        type(root(act), R.id.et_search, words);
        click(root(act), R.id.tv_search);
        return tall(next(act).findViewById(R.id.xRecyclerView));
    }
}
