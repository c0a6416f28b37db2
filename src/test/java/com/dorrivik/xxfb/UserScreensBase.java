package com.dorrivik.xxfb;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import stubserver.XxfbServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the user's own pages: the Mine tab, list rows, coming back. */
abstract class UserScreensBase extends AppTestBase {

    /**
     * Opens the Mine tab of the main screen and returns the tab's view. Robolectric's TabHost
     * keeps its tabs without indicator views, so the tab is chosen as its click would.
     */
    protected View mineTab(MainActivity main) {
        main.mTabHost.setCurrentTabByTag("mine");
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    /** Lays the screen out on a phone-sized window so that list rows exist, and returns it. */
    protected View screen(Activity act) {
        View root = act.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /** Clicks the row (the nearest clickable view) that shows this text. */
    protected void clickRow(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Comes back to an activity as after a screen above it closed: pause, then resume. */
    protected void comeBack(Activity act) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(act);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(act);
        settle();
    }

    /** Posts 帖子1..20 and goods 商品1..20 of uid, newer than the seed's, each collected by user 1. */
    protected void seedPages(String uid) {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 20; i++) {
            XxfbServer.Tie t = new XxfbServer.Tie();
            t.id = "t" + i;
            t.uid = uid;
            t.classifyId = "1";
            t.title = "帖子" + i;
            t.pushTime = now - i * 1000;
            t.collects.add("1");
            server.ties.put(t.id, t);
            XxfbServer.Goods g = new XxfbServer.Goods();
            g.id = "g" + i;
            g.uid = uid;
            g.name = "商品" + i;
            g.time = now - i * 1000;
            g.collects.add("1");
            server.goods.put(g.id, g);
        }
    }

    /** The list on the page at index of a screen's pager. */
    protected static RecyclerView page(NaviActivity act, int index) {
        ViewPager pager = act.findViewById(R.id.viewPager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.xRecyclerView);
    }
}
