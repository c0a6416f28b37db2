/*
 * Opens the messages screen from the Home tab's message button and checks its rows, what each row
 * opens and clearing all messages. It also runs load-more through a failed page and leaves screens
 * before the server answers. Messages are added straight to the server's list for user 1, the
 * signed-in user.
 */
package com.dorrivik.xxfb;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.fragment.tie.TieDetailFra;

import org.junit.Test;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages from the Home tab: the list, opening a message by its type, clearing. */
public class MessageTest extends UserScreensBase {

    @Test
    public void listsOpensByTypeAndClears() {
        signIn("13800000000");
        XxfbServer.Message follow = new XxfbServer.Message();
        follow.id = "99";
        follow.uid = "1";
        follow.fromUid = "3";
        // Type 7 with a tieId set: the row is expected to open the sender's home, not the post, so
        // the type decides the target.
        follow.type = "7";
        follow.tieId = "3";
        follow.content = "关注了你";
        follow.time = System.currentTimeMillis();
        server.messages.add(follow);
        MainActivity main = startMain();

        click(main.getWindow().getDecorView(), R.id.iv_message);
        NaviActivity messages = next(main);
        View list = screen(messages);
        assertTrue(shows(list, "评论了你的帖子：周末去尝尝") && shows(list, "关注了你"));

        // A comment row opens the post detail of its tieId.
        clickRow(list, "评论了你的帖子：周末去尝尝");
        NaviActivity tie = next(messages);
        assertTrue(fragment(tie) instanceof TieDetailFra);
        assertTrue(shows(tie.getWindow().getDecorView(), "鼓楼夜市新开了一家灌汤包"));

        clickRow(list, "关注了你");
        NaviActivity other = next(messages);
        assertEquals("老周", text(other.findViewById(R.id.navi_content), R.id.tv_name));

        // The right title button removes all of user 1's messages on the server, and the reloaded
        // list no longer shows them.
        click(messages.getWindow().getDecorView(), R.id.tv_navi_right);
        assertFalse(server.messages.stream().anyMatch(m -> m.uid.equals("1")));
        list = screen(messages);
        assertFalse(shows(list, "关注了你") || shows(list, "周末去尝尝"));
    }

    @Test
    public void aPageThatFailedComesWithTheNextLoadMore() throws Exception {
        signIn("13800000000");
        for (int i = 1; i <= 25; i++) {
            XxfbServer.Message m = new XxfbServer.Message();
            m.id = "m" + i;
            m.uid = "1";
            m.fromUid = "2";
            m.type = "1";
            m.tieId = "1";
            m.content = "消息" + i;
            // Message 1 is the newest, each next one a second older, so message 11 sorts right
            // after the first ten of these.
            m.time = System.currentTimeMillis() + 100_000 - i * 1000;
            server.messages.add(m);
        }
        MainActivity main = startMain();
        click(main.getWindow().getDecorView(), R.id.iv_message);
        RecyclerView list = next(main).findViewById(R.id.xRecyclerView);
        failedPageComesBack(list, "消息11");
    }

    @Test
    public void leavingBeforeTheServerAnswersIsSafe() throws Exception {
        signIn("13800000000");
        MainActivity main = startMain();
        click(main.getWindow().getDecorView(), R.id.iv_message);
        // Leaves the first messages screen while its request is held; the intent is consumed, so
        // the button is clicked again.
        openAndLeave(shadowOf(main).getNextStartedActivity());

        click(main.getWindow().getDecorView(), R.id.iv_message);
        NaviActivity messages = next(main);
        // The failing answer waits on the same server lock, so the 500 for the clear request
        // reaches a screen that has already left.
        failNextRequest();
        whileServerWaits(() -> {
            messages.findViewById(R.id.tv_navi_right).performClick();
            leave(messages);
        });
    }
}
