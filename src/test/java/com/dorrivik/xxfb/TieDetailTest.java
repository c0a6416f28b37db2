/*
 * Drives one post's detail screen end to end against the stub server. It signs in, opens post 1
 * from the main list, and then checks content, picture preview, pull-to-reload, like, follow,
 * collect, share, call, comment, reply, reply paging after a failed request, and report. Most
 * steps act through views and then read back both the screen and the server's own records (ties,
 * users, comments, reports). All steps share one signed-in user and one detail activity, so each
 * step starts from the state the earlier ones left.
 */
package com.dorrivik.xxfb;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail: content, like, follow, collect, comment, reply, report, share and call. */
public class TieDetailTest extends TieTestBase {

    @Test
    public void detailActions() throws Exception {
        String me = signIn("13700000000");
        XxfbServer.Tie tie = server.ties.get("1");
        // Taking this user out of the post's likes first makes the later click a like rather than
        // an unlike, whatever the seed holds.
        tie.zans.remove(me);
        MainActivity main = startMain();
        // tall lays the main list out first so that the post's row is bound before its title is
        // looked for.
        clickText(tall(main.findViewById(R.id.lv)), tie.title);
        // leaving before the post and its comments come
        openAndLeave(shadowOf(main).peekNextStartedActivity());
        NaviActivity act = next(main);
        View root = root(act);

        assertEquals(tie.title, text(root, R.id.tv_title));
        assertEquals(tie.content, text(root, R.id.tv_content));
        ListView pics = act.findViewById(R.id.lv_pic);
        // The post holds three pictures, so clicking position 1 (the second) must open the preview
        // on 2/3, a 1-based index over the count.
        assertEquals(3, pics.getAdapter().getCount());
        pics.performItemClick(null, 1, 1);
        // Robolectric's getNextStartedActivity removes the intent it returns, so each later call
        // sees only activities started after this one.
        Intent preview = shadowOf(act).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(shows(Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get()
                .getWindow().getDecorView(), "2/3"));

        // Changing the server's copy before the pull proves that the text on screen afterwards
        // came from a fresh request.
        tie.content = "改过的内容";
        pull(act.findViewById(R.id.bgRefreshLayout), 800);
        assertEquals("a pull reloads the post", tie.content, text(root, R.id.tv_content));

        click(root, R.id.iv_zan);
        assertEquals("2", text(root, R.id.tv_zanNum));
        assertTrue(tie.zans.contains(me));

        click(root, R.id.tv_attent);
        assertEquals("已关注", text(root, R.id.tv_attent));
        // Following is kept on the signed-in user's server record, not on the post.
        assertTrue(server.users.get(me).follows.contains("1"));

        // sharePop clicks the title bar again and asserts a popup shows before each popup action.
        click(sharePop(act), R.id.ll_collect);
        assertTrue(tie.collects.contains(me));

        click(sharePop(act), R.id.tv_share_wx);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the post's own id, the same "1" used to look up tie.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=1"));

        // CALL_PHONE is granted in the shadow application before the click, so the call is checked
        // with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(root, R.id.tv_phone);
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());

        type(root, R.id.et_comment, "明天去排队");
        click(root, R.id.tv_comment);
        assertTrue(server.comments.values().stream().anyMatch(c -> c.uid.equals(me) && c.content.equals("明天去排队")));
        assertTrue(shows(tall(act.findViewById(R.id.lv_comment)), "明天去排队"));

        click(row(act.findViewById(R.id.lv_comment), "周末去尝尝"), R.id.tv_replyNum);
        NaviActivity replies = next(act);
        type(root(replies), R.id.et_reply, "一起去");
        click(root(replies), R.id.tv_send);
        // A non-null parentId is what marks the new comment as a reply rather than a top-level
        // comment.
        assertTrue(server.comments.values().stream().anyMatch(c -> "一起去".equals(c.content) && c.parentId != null));
        assertTrue(shows(tall(replies.findViewById(R.id.lv_reply)), "一起去"));

        // A page of replies that failed comes with the next scroll to the end.
        XxfbServer.Comment parent = server.comments.values().stream().filter(c -> "周末去尝尝".equals(c.content)).findFirst().get();
        // Twenty replies, r1 to r20, go under that comment so that paging has more to fetch than
        // the reply written above.
        for (int i = 1; i <= 20; i++) {
            XxfbServer.Comment c = new XxfbServer.Comment();
            c.id = "r" + i;
            c.tieId = parent.tieId;
            c.parentId = parent.id;
            c.uid = me;
            c.content = "回复" + i;
            server.comments.put(c.id, c);
        }
        click(row(act.findViewById(R.id.lv_comment), "周末去尝尝"), R.id.tv_replyNum);
        ListView lv = tall(next(act).findViewById(R.id.lv_reply));
        // AbsListView keeps the screen's scroll listener in this private field, so reflection lets
        // the test send it an idle scroll state directly, with no real fling.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        // Only the next request fails. The first pass of the loop meets that failure, and the
        // second pass asks again; settle and tall after each pass let the response bind its rows.
        failNextRequest();
        for (int i = 0; i < 2; i++) {
            ((AbsListView.OnScrollListener) listener.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settle();
            tall(lv);
        }
        assertTrue(shows(lv, "回复15"));

        click(sharePop(act), R.id.tv_share_report);
        NaviActivity report = next(act);
        type(root(report), R.id.et_content, "广告");
        click(root(report), R.id.btn_submit);
        // The first report must name the post's id "1" and the text typed above.
        assertEquals("1", server.reports.get(0).get("id"));
        assertEquals("广告", server.reports.get(0).get("content"));
    }

    /** Opens the share popup from the title bar's right image. */
    private View sharePop(NaviActivity act) {
        click(root(act), R.id.iv_navi_right);
        // getLatestPopupWindow gives the popup most recently shown in the application, which is
        // the one the click just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }
}
