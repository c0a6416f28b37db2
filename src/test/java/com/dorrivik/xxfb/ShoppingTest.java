/*
 * Drives the mall tab of MainActivity under Robolectric against the stub server. The first test
 * checks categories, the order of the hot and new goods and the page a banner click opens. The
 * second walks from the classification screen to a sub-category list, sorts it both ways, loads a
 * second page by scrolling, switches the parent category in the spinner and opens sub-categories
 * on their own tabs. Server data is seeded before startMain so the app's first requests already
 * see it. The static helpers find rows and views by their visible text and are shared with other
 * tests.
 */
package com.dorrivik.xxfb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall tab: banners, categories, hot and new goods; goods by category with sort and paging. */
public class ShoppingTest extends AppTestBase {

    /**
     * Clicks the tab labelled 商城, lets work settle and returns the view of whatever fragment now
     * fills realtabcontent.
     */
    View shoppingTab(MainActivity main) {
        clickText(main.findViewById(R.id.ll_tabs), "商城");
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    @Test
    public void homeShowsBannersCategoriesAndHotOrNewGoods() {
        // Set before startMain so the first hot list is built from this count.
        server.goods.get("2").pageviews = 40;
        MainActivity main = startMain();
        View shop = shoppingTab(main);
        // RecyclerView children exist only after a layout pass, and rowNames reads laid-out
        // children only, so each change of list is followed by ShowTest.layout.
        ShowTest.layout(shop);
        assertTrue(shows(shop, "特产美食"));
        assertTrue(shows(shop, "服饰鞋包"));
        RecyclerView goods = shop.findViewById(R.id.recycler_recomment);
        assertEquals("手工剪纸装饰画", rowNames(goods).get(0));
        // The hot list shows four goods.
        assertEquals(4, rowNames(goods).size());

        click(shop, R.id.iv_new);
        ShowTest.layout(shop);
        assertEquals("棉麻手提袋", rowNames(goods).get(0));
        click(shop, R.id.iv_hot);
        ShowTest.layout(shop);
        assertEquals("手工剪纸装饰画", rowNames(goods).get(0));

        // The banner widget's first child is its ViewPager. The page on screen is the child whose
        // left edge equals the pager's scrollX, and only that child is clicked.
        ViewPager banner = (ViewPager) ((ViewGroup) shop.findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        // getNextStartedActivity removes the intent it returns; the page url travels in the
        // NaviActivity.BUNDLE extras.
        Bundle args = shadowOf(main).getNextStartedActivity().getBundleExtra(NaviActivity.BUNDLE);
        assertTrue(args.getString("url").endsWith("/page/ptgz"));
    }

    @Test
    public void categoryToSubCategoryListSortsAndPages() {
        // Eleven goods go into classify 21 with prices 1 to 11. With the one seeded good in that
        // category (手工剪纸装饰画) that makes 12 rows: a first page of 10 and 2 more after load-more.
        for (int i = 1; i <= 11; i++) {
            XxfbServer.Goods g = new XxfbServer.Goods();
            g.id = "p" + i;
            g.uid = "3";
            g.classifyId = "21";
            g.name = "窗花" + i;
            g.money = String.valueOf(i);
            // All eleven lie about 100 hours in the past, each a distinct number of milliseconds
            // apart.
            g.time = System.currentTimeMillis() - 3600_000L * 100 - i;
            server.goods.put(g.id, g);
        }
        MainActivity main = startMain();
        View shop = shoppingTab(main);
        click(shop, R.id.iv_classify);
        NaviActivity classify = next(main);
        View root = classify.findViewById(R.id.navi_content);
        ShowTest.layout(root);
        clickText(root.findViewById(R.id.page_tab_layout), "手工艺品");
        ViewPager pages = root.findViewById(R.id.view_pager);
        // Clicking the 手工艺品 tab moves the pager to item 1, whose page holds its sub-categories.
        assertEquals(1, pages.getCurrentItem());
        ShowTest.layout(root);
        clickText(pageAt(pages, 1), "剪纸");
        // leaving before the categories come
        openAndLeave(shadowOf(classify).peekNextStartedActivity());

        // peekNextStartedActivity above left the intent in place, so next() can still take it and
        // open the list for real.
        NaviActivity listAct = next(classify);
        View list = listAct.findViewById(R.id.navi_content);
        redraw(list);
        Spinner spinner = list.findViewById(R.id.spinner);
        assertEquals("手工艺品", spinner.getSelectedItem());
        assertTrue(shows(list.findViewById(R.id.tab), "木雕"));
        RecyclerView rows = list.findViewById(R.id.xRecyclerView);
        List<String> names = rowNames(rows);
        assertEquals("手工剪纸装饰画", names.get(0));
        // A first page of ten rows out of the twelve.
        assertEquals(10, innerCount(rows));

        // After tv_toUp, 窗花1 leads; tv_toDown brings back 手工剪纸装饰画 on top.
        click(list, R.id.tv_toUp);
        ShowTest.layout(list);
        assertEquals("窗花1", rowNames(rows).get(0));
        click(list, R.id.tv_toDown);
        ShowTest.layout(list);
        assertEquals("手工剪纸装饰画", rowNames(rows).get(0));

        // a phone-sized window shows fewer rows than a page: scrolling to the end loads the next
        ShowTest.layout(list, 1000);
        // Scrolling to the last adapter position brings the load-more footer on screen. After a
        // second layout, the idle scroll state makes the list request the next page, giving 10 + 2
        // = 12.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ShowTest.layout(list, 1000);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, innerCount(rows));

        // Spinner item 2 is another parent category; its sub-category tabs must replace the old
        // ones.
        spinner.setSelection(2);
        redraw(list);
        assertTrue(shows(list.findViewById(R.id.tab), "小家电"));

        // a tapped sub-category opens on its own tab
        clickText(pageAt(pages, 1), "木雕");
        View carving = next(classify).findViewById(R.id.navi_content);
        redraw(carving);
        ViewPager tabs = carving.findViewById(R.id.viewPager);
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(shows(pageAt(tabs, 1), "木雕小摆件"));

        // 服饰鞋包's goods are reached through its sub-categories
        clickText(root.findViewById(R.id.page_tab_layout), "服饰鞋包");
        ShowTest.layout(root);
        clickText(pageAt(pages, 3), "箱包");
        View bags = next(classify).findViewById(R.id.navi_content);
        redraw(bags);
        assertTrue(shows(bags.findViewById(R.id.xRecyclerView), "棉麻手提袋"));
    }

    /**
     * Lays out, lets pending work run, then lays out again, so content that arrived in between has
     * views before the assertions.
     */
    private void redraw(View root) {
        ShowTest.layout(root);
        settle();
        ShowTest.layout(root);
    }

    /** The names of the goods rows laid out in the list, top first. */
    static List<String> rowNames(RecyclerView list) {
        // Rows without tv_name, such as the header and footer, are skipped, and only children that
        // are currently laid out count.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The laid-out row that shows this goods name. */
    static View row(RecyclerView list, String name) {
        // Fails the test with the missing name instead of returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && tv.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    /** Rows of the list's own adapter, without the pull header and load-more footer. */
    static int innerCount(RecyclerView list) {
        // With 12 goods loaded the adapter reports 14 items, and 14 - 2 = 12.
        return list.getAdapter().getItemCount() - 2;
    }

    static View pageAt(ViewPager pager, int position) {
        // Expects a FragmentStatePagerAdapter; any other adapter throws ClassCastException.
        Fragment page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        return page.getView();
    }

    /** Clicks the view showing exactly this text, or its nearest clickable parent. */
    static void clickText(View root, String text) {
        // find returns the first exact text match in depth-first order.
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        android.widget.AdapterView<?> list = null;
        // Walks up from the text view. The first view with a click listener is clicked, and a view
        // sitting directly in an AdapterView gets an item click through that list instead. The
        // walk stops at the first of either, and clicks nothing if it reaches the root without
        // one.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                list = (android.widget.AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                break;
            }
        }
        // Runs the main looper's queued work so that activities and replies started by the click
        // are handled before the caller continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static View find(View root, String text) {
        // Only whole-text equality matches, so a label containing the text as part of a longer
        // string is not found.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
