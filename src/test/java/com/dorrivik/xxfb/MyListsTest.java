/*
 * Seeds the stub server with collects, likes and browse records for user 1, opens each list entry
 * from the Mine tab, and checks which titles appear and which must not. The paging test adds
 * twenty comments and twenty browses of each kind. For every paged list it calls
 * failedPageComesBack with the page's view and the title of item 15, checking that a page whose
 * load failed is still delivered by the next load more. The helper open taps an entry and returns
 * the content of the screen it starts. browse appends one browse record stamped with the current
 * time.
 */
package com.dorrivik.xxfb;

import android.view.View;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;

import org.junit.Test;

import stubserver.XxfbServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's own lists opened from the Mine tab, each showing what the server kept for them. */
public class MyListsTest extends UserScreensBase {

    @Test
    public void showsPushesCollectionsCommentsLikesAndBrowses() {
        signIn("13800000000");
        // These collects and the like below are the seeds behind the collection and praise lists
        // checked further down.
        server.ties.get("3").collects.add("1");
        server.goods.get("2").collects.add("1");
        server.displays.get("4").collects.add("1");
        server.ties.get("3").zans.add("1");
        // Type "1" is a post and "0" a goods, matching the paging test below, where "0" takes g
        // ids and "1" takes t ids.
        browse("1", "4");
        browse("0", "3");
        MainActivity main = startMain();
        View mine = mineTab(main);

        View pushes = open(main, mine, R.id.tv_myPush);
        assertTrue(shows(pushes, "鼓楼夜市新开了一家灌汤包") && shows(pushes, "周日湖边徒步约伴"));
        assertTrue(shows(pushes, "花生糕礼盒") && shows(pushes, "棉麻手提袋"));
        // Each list is checked both ways, so a list that showed every server item would fail the
        // assertFalse lines.
        assertFalse(shows(pushes, "出一辆九成新自行车") || shows(pushes, "木雕小摆件"));

        View collects = open(main, mine, R.id.tv_myCollect);
        assertTrue(shows(collects, "手工剪纸装饰画") && shows(collects, "本周六小区停水通知"));
        assertTrue(shows(collects, "牡丹文化摄影展"));
        assertFalse(shows(collects, "花生糕礼盒") || shows(collects, "城市书画作品展"));

        View comments = open(main, mine, R.id.tv_myComment);
        assertTrue(shows(comments, "出一辆九成新自行车") && shows(comments, "还在吗？"));
        assertTrue(shows(comments, "鼓楼夜市新开了一家灌汤包") && shows(comments, "早点去，人少"));
        assertFalse(shows(comments, "周末去尝尝") || shows(comments, "周日湖边徒步约伴"));

        View praises = open(main, mine, R.id.tv_myPraise);
        assertTrue(shows(praises, "出一辆九成新自行车") && shows(praises, "本周六小区停水通知"));
        assertFalse(shows(praises, "周日湖边徒步约伴"));

        View browses = open(main, mine, R.id.tv_myBrowse);
        assertTrue(shows(browses, "周日湖边徒步约伴") && shows(browses, "木雕小摆件"));
        assertFalse(shows(browses, "鼓楼夜市新开了一家灌汤包") || shows(browses, "花生糕礼盒"));
    }

    @Test
    public void aPageThatFailedComesWithTheNextLoadMore() throws Exception {
        signIn("13800000000");
        seedPages("1");
        // Twenty comments by user 1 on post 1, each one second older than the previous one, so
        // comment c1 is the newest and c20 the oldest.
        for (int i = 1; i <= 20; i++) {
            XxfbServer.Comment c = new XxfbServer.Comment();
            c.id = "c" + i;
            c.tieId = "1";
            c.uid = "1";
            c.content = "评论" + i;
            c.time = System.currentTimeMillis() - i * 1000;
            server.comments.put(c.id, c);
        }
        MainActivity main = startMain();
        View mine = mineTab(main);
        click(mine, R.id.tv_myPush);
        // Page index 1 of the pushes screen holds posts, hence the post title; the collection and
        // browse screens check page 0 with a goods title and page 1 with a post title.
        failedPageComesBack(page(next(main), 1), "帖子15");
        click(mine, R.id.tv_myCollect);
        NaviActivity collects = next(main);
        failedPageComesBack(page(collects, 0), "商品15");
        failedPageComesBack(page(collects, 1), "帖子15");
        click(mine, R.id.tv_myComment);
        failedPageComesBack(next(main).findViewById(R.id.xRecyclerView), "评论15");
        // The browses are added only now, after the earlier screens were opened. There are twenty
        // of each type, with ids g1 to g20 and t1 to t20, all stamped at nearly the same moment.
        for (int i = 1; i <= 20; i++) {
            browse("0", "g" + i);
            browse("1", "t" + i);
        }
        click(mine, R.id.tv_myBrowse);
        NaviActivity browses = next(main);
        failedPageComesBack(page(browses, 0), "商品15");
        failedPageComesBack(page(browses, 1), "帖子15");
    }

    /**
     * Each call leaves a new screen above main, while the mine view passed in stays the one
     * captured from the Mine tab.
     */
    private View open(MainActivity main, View mine, int entry) {
        click(mine, entry);
        return screen(next(main));
    }

    /**
     * Appends one browse record for user 1; type picks the kind of item and id its key.
     */
    private void browse(String type, String id) {
        XxfbServer.Browse b = new XxfbServer.Browse();
        b.uid = "1";
        b.type = type;
        b.id = id;
        b.time = System.currentTimeMillis();
        server.browses.add(b);
    }
}
