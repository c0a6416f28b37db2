/*
 * Checks the Home tab against seeded server data: banner pages and dots, category and post rows,
 * load-more through one failed page, and pull to refresh. It also covers the banner tap to the
 * Show tab, the unread-message dot, and switching tabs while the first request is held. addTie
 * adds posts with chosen times, newest finds the expected top post, and layout settles and then
 * lays a view out at the configured 1080 by 3000 size.
 */
package com.dorrivik.xxfb;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.fragment.system.MessageFra;
import com.dorrivik.xxfb.ui.fragment.main.ShowFra;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Home tab's banners, categories and recommended posts, paged and refreshed. */
@Config(qualifiers = "w1080dp-h3000dp-mdpi")
public class HomeTest extends AppTestBase {

    @Test
    public void showsServerDataPagesAndRefreshes() throws Exception {
        // Eleven old posts stamped 101 to 111 hours back, each older as i grows, so the eleventh
        // ends up last in a newest-first list.
        for (int i = 1; i <= 11; i++) {
            addTie("旧帖" + i, System.currentTimeMillis() - (100 + i) * 3600_000L);
        }
        server.ties.get("2").pageviews = 5;
        MainActivity main = startMain();
        View home = main.findViewById(R.id.realtabcontent);
        RecyclerView lv = home.findViewById(R.id.lv);
        layout(lv);
        // 评论 shows the post's comment count
        assertEquals("1", text(TieTestBase.row(lv, "出一辆九成新自行车"), R.id.tv_commentNum));
        // 15 posts, 10 a page: refresh header, head_home, 10 rows, footer.
        assertEquals(13, lv.getAdapter().getItemCount());
        assertTrue(shows(lv, newest().title));
        assertTrue(shows(lv, "便民信息") && shows(lv, "同城活动"));
        // Three banners from the server: a page each, and a dot each.
        ViewGroup banner = home.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());

        // Scrolled to the end, the list asks for page 2; a page that failed is asked for again.
        failNextRequest();
        // This load-more gets the forced 500, so no rows are added.
        loadMore(lv);
        // Repeats loadMore's steps but at full height; this request goes through and adds page 2.
        lv.scrollToPosition(lv.getAdapter().getItemCount() - 1);
        layout(lv);
        lv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        // Thirteen plus the five posts left of fifteen gives eighteen.
        assertEquals(18, lv.getAdapter().getItemCount());
        // The second to last item is the last post row, just above the footer.
        lv.scrollToPosition(lv.getAdapter().getItemCount() - 2);
        layout(lv);
        assertTrue(shows(lv, "旧帖11"));

        // A pull at the top refreshes the list: page 1 again, the newest post on top.
        addTie("刚发的新帖", System.currentTimeMillis());
        lv.scrollToPosition(0);
        layout(lv);
        // An 800 px drag from the top. The list goes back to page 1 only, so the count falls back
        // to 13 even though there are now sixteen posts.
        pull(lv, 800);
        // Position 2 is the first post row, after the refresh header and head_home.
        lv.scrollToPosition(2);
        layout(lv);
        assertEquals(13, lv.getAdapter().getItemCount());
        assertTrue(shows(lv, "刚发的新帖"));

        // A banner tap goes to the Show tab.
        pager.getChildAt(0).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ShowFra);
    }

    @Test
    public void newMessageDotFollowsUnreadMessages() {
        signIn("13800000000");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.isNew).getVisibility());

        // Reading the messages clears the dot when Home comes back.
        main.findViewById(R.id.iv_message).performClick();
        NaviActivity messages = next(main);
        assertTrue(fragment(messages) instanceof MessageFra);
        // Opening the messages screen marked every message of user 1 as read on the server.
        assertTrue(server.messages.stream().filter(m -> m.uid.equals("1")).allMatch(m -> m.read));
        // Pause then resume runs the activity's resume step as a return to it would, and the dot
        // is expected to be gone after it.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.isNew).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void switchingTabBeforeTheServerAnswersIsSafeAndLeavingDropsItsEvents() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Setup and the tab switch run while the server holds its answers, so the home request is
        // still out when Home is left.
        whileServerWaits(() -> controller.setup().get().mTabHost.setCurrentTabByTag("show"));
        controller.get().mTabHost.setCurrentTabByTag("home");
        settle();
        layout(controller.get().findViewById(R.id.lv));
        assertTrue(shows(controller.get().findViewById(R.id.lv), newest().title));
        leave(controller.get());
        Field field = EventCenter.class.getDeclaredField("listeners");
        field.setAccessible(true);
        // The base clears this map before each test, so any entry here came from this test's
        // screens; after leave, the lists for EVT_ZAN and EVT_SHARE must be empty.
        Map<?, List<?>> listeners = (Map<?, List<?>>) field.get(GlobalBeans.getSelf().getEventCenter());
        assertTrue(listeners.get(EventCenter.EventType.EVT_ZAN).isEmpty());
        assertTrue(listeners.get(EventCenter.EventType.EVT_SHARE).isEmpty());
    }

    private XxfbServer.Tie newest() {
        return server.ties.values().stream().max((a, b) -> Long.compare(a.pushTime, b.pushTime)).get();
    }

    private void addTie(String title, long time) {
        XxfbServer.Tie t = new XxfbServer.Tie();
        // The new id is one past the map's size, which gives a new key when the existing ids run
        // from 1 up.
        t.id = String.valueOf(server.ties.size() + 1);
        t.uid = "3";
        t.classifyId = "1";
        t.title = title;
        t.pushTime = time;
        t.lastComment = time;
        server.ties.put(t.id, t);
    }

    /** Lays the list out at the screen's size, after whatever the last request changed. */
    private void layout(View v) {
        // Settles first so that the layout includes the views the last answer added.
        settle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 3000);
    }
}
