/*
 * Exercises the list, banner and tag views the screens are built from, each in a bare activity
 * created before every test. The list tests wrap a plain string adapter in an XRecyclerView, lay
 * it out at 1080 by 1920, and read the visible rows back by position. They check when load more
 * and refresh fire, and that a header leaves the inner adapter's positions and change notices
 * intact. The banner test records which models are filled and clicked. The tag test records
 * select, unselect and click events in order.
 */
package com.dorrivik.xxfb;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the list, banner and tag replacements that the screens rest on. */
public class ReplacementRulesTest extends AppTestBase {

    private Activity act;
    /**
     * Kept so headersDoNotShiftTheAdaptersPositions can send change notices straight to the inner
     * adapter; each call to list replaces it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> inner;

    @Before
    public void makeActivity() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Exact 1080 by 1920 measure and layout. With 200px rows, a list of 30 needs 6000px, so its
     * end lies off screen until scrolled to.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Each row is 200px high, so at most about ten rows (1920 / 200 = 9.6) are on screen at once.
     */
    private TextView row(String text) {
        TextView view = new TextView(act);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        view.setText(text);
        return view;
    }

    private XRecyclerView list(final List<String> items) {
        XRecyclerView list = new XRecyclerView(act);
        // With no item animator, inserts, removals and changes show on the next layout instead of
        // after an animation.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(act));
        inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(row("")) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(inner);
        return list;
    }

    /** The texts of the laid-out rows, in list order. */
    private static List<String> rows(XRecyclerView list) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getLayoutManager().getItemCount(); i++) {
            View view = list.getLayoutManager().findViewByPosition(i);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void loadMoreFiresAtTheEndOnlyWhenAllowedAndAPullAtTheTopRefreshes() {
        // Thirty rows plus a header overflow the screen, so the list starts away from its end.
        List<String> items = new ArrayList<>(Collections.nCopies(30, "row"));
        XRecyclerView list = list(items);
        list.addHeaderView(row("head"));
        act.setContentView(list);
        final int[] refresh = {0}, more = {0};
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh[0]++;
            }

            @Override
            public void onLoadMore() {
                more[0]++;
            }
        });
        layout(list);
        // Idle while at the top must not fire load more.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("not at the end", 0, more[0]);

        // The last position the layout manager knows, with the header counted.
        int end = list.getLayoutManager().getItemCount() - 1;
        list.scrollToPosition(end);
        layout(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // A second idle while loading is ignored, so the count stays 1 until loadMoreComplete.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("once while loading", 1, more[0]);
        list.loadMoreComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, more[0]);

        // setNoMore blocks load more even when idle at the end.
        list.setNoMore(true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("no more", 2, more[0]);

        // Still scrolled to the end, a pull must not refresh.
        pull(list, 800);
        assertEquals("a pull away from the top scrolls", 0, refresh[0]);
        list.scrollToPosition(0);
        layout(list);
        // A 90px pull at the top springs back without a refresh, while an 800px pull past the
        // header refreshes once.
        pull(list, 90);
        assertEquals("a short pull springs back", 0, refresh[0]);
        pull(list, 800);
        assertEquals("a pull past the header refreshes", 1, refresh[0]);
        pull(list, 800);
        assertEquals("not twice while refreshing", 1, refresh[0]);
        list.refreshComplete();
        list.scrollToPosition(end);
        layout(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // refreshComplete clears the no-more flag, so idle at the end fires load more a third
        // time.
        assertEquals("refreshComplete clears no-more", 3, more[0]);

        list.loadMoreComplete();
        // Load more stays silent once disabled, even after loadMoreComplete has cleared the
        // loading state.
        list.setLoadingMoreEnabled(false);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("disabled", 3, more[0]);
    }

    @Test
    public void headersDoNotShiftTheAdaptersPositions() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        XRecyclerView list = list(items);
        list.addHeaderView(row("head"));
        // The header comes first, yet the items stay at inner positions 0 to 2.
        assertEquals(Arrays.asList("head", "a", "b", "c"), rows(list));

        items.add(0, "z");
        // Notices use inner positions, and the wrapper must shift them past the header, so an
        // insert at 0 shows z right after head.
        inner.notifyItemInserted(0);
        assertEquals(Arrays.asList("head", "z", "a", "b", "c"), rows(list));
        // Removing position 2 drops b from z, a, b, c, and changing position 0 turns z into y,
        // giving head, y, a, c.
        items.remove(2);
        inner.notifyItemRemoved(2);
        items.set(0, "y");
        inner.notifyItemChanged(0);
        assertEquals(Arrays.asList("head", "y", "a", "c"), rows(list));
    }

    @Test
    public void bannerFillsOneImagePerModelAndReportsClicks() {
        BGABanner banner = new BGABanner(act);
        final List<Object> filled = new ArrayList<>();
        final List<String> clicks = new ArrayList<>();
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner b, ImageView itemView, String model, int position) {
                filled.add(model);
                itemView.setTag(model);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner b, ImageView itemView, String model, int position) {
                clicks.add(model + position);
            }
        });
        act.setContentView(banner);
        banner.setData(Arrays.asList("a", "b", "c"), null);
        layout(banner);
        // Fill order is not checked, only that each model is filled exactly once.
        Collections.sort((List) filled);
        assertEquals(Arrays.asList("a", "b", "c"), filled);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Views are found by the model tag set in fillBannerItem; each click reports its model
        // with its position, c at 2 and a at 0.
        pager.findViewWithTag("c").performClick();
        pager.findViewWithTag("a").performClick();
        assertEquals(Arrays.asList("c2", "a0"), clicks);

        filled.clear();
        // New data replaces the old pages, so only x is filled and the pager keeps a single
        // ImageView.
        banner.setData(Collections.singletonList("x"), null);
        layout(banner);
        assertEquals(Collections.singletonList("x"), filled);
        assertEquals(1, pager.getChildCount());
        assertTrue(pager.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void tagLayoutReplacesItsTagsAndReportsClicks() {
        TagFlowLayout tags = new TagFlowLayout(act);
        final List<String> events = new ArrayList<>();
        tags.setAdapter(tagAdapter(Arrays.asList("a", "b", "c"), events));
        // The second adapter replaces the three tags, leaving two children.
        tags.setAdapter(tagAdapter(Arrays.asList("x", "y"), events));
        assertEquals(2, tags.getChildCount());
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                events.add("click " + position + ((TextView) view).getText());
                return true;
            }
        });
        View y = tags.getChildAt(1);
        // The first click selects y, and onSelected is logged before the click listener runs. The
        // second click unselects it in the same order, which gives the event list asserted below.
        y.performClick();
        assertTrue(y.isSelected());
        y.performClick();
        assertFalse(y.isSelected());
        assertEquals(Arrays.asList("selected 1", "click 1y", "unselected 1", "click 1y"), events);
    }

    /**
     * Builds one TextView per name and logs selection changes into events with their position.
     */
    private TagAdapter<String> tagAdapter(List<String> names, final List<String> events) {
        return new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                TextView view = new TextView(act);
                view.setText(name);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                events.add("selected " + position);
            }

            @Override
            public void unSelected(int position, View view) {
                events.add("unselected " + position);
            }
        };
    }
}
