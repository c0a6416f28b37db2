/*
 * Drives the signed-in user's fans and attention lists, another user's home with its follow
 * toggle, and that user's published items, checking screen text against the server's follow sets.
 * Helpers such as mineTab, screen, clickRow, seedPages and page come from UserScreensBase. The
 * tests also bind adapters directly to a reused row and run load-more through a failed page.
 */
package com.dorrivik.xxfb;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrivik.xxfb.adapter.FansAdapter;
import com.dorrivik.xxfb.adapter.MyAttentedAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.fragment.other.OtherPushFra;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The follow graph: my attention and fans lists, another user's home, follow and their pushes. */
public class FollowTest extends UserScreensBase {

    @Test
    public void listsFollowsAndTogglesFollowOnOtherHome() {
        signIn("13800000000");
        // Makes user 3 a fan of user 1, the signed-in user, so the fans list holds two users.
        server.users.get("3").follows.add("1");
        MainActivity main = startMain();
        View mine = mineTab(main);

        click(mine, R.id.ll_fans);
        NaviActivity fans = next(main);
        View fansView = screen(fans);
        assertEquals("粉丝(2)", fans.titleTv.getText().toString());
        assertTrue(shows(fansView, "阿木") && shows(fansView, "老周"));

        click(mine, R.id.ll_attent);
        NaviActivity attent = next(main);
        View attentView = screen(attent);
        assertEquals("关注(1)", attent.titleTv.getText().toString());
        assertTrue(shows(attentView, "阿木"));
        assertFalse(shows(attentView, "老周"));

        clickRow(attentView, "阿木");
        NaviActivity home = next(attent);
        View homeView = home.findViewById(R.id.navi_content);
        assertEquals("阿木", text(homeView, R.id.tv_name));
        assertEquals("1", text(homeView, R.id.tv_fansNum));
        assertEquals("已关注", text(homeView, R.id.tv_attent));
        // Unfollowing through the button removes 2 from user 1's follow set on the server and
        // drops the shown fan count from 1 to 0.
        click(homeView, R.id.tv_attent);
        assertFalse(server.users.get("1").follows.contains("2"));
        assertEquals("关注", text(homeView, R.id.tv_attent));
        assertEquals("0", text(homeView, R.id.tv_fansNum));
        click(homeView, R.id.tv_attent);
        assertTrue(server.users.get("1").follows.contains("2"));
        assertEquals("已关注", text(homeView, R.id.tv_attent));

        click(homeView, R.id.ll_push);
        NaviActivity push = next(home);
        View pushView = screen(push);
        assertEquals("他发布的", push.titleTv.getText().toString());
        // That user's goods and post appear, and items published by others do not.
        assertTrue(shows(pushView, "手工剪纸装饰画") && shows(pushView, "木雕小摆件"));
        assertTrue(shows(pushView, "出一辆九成新自行车"));
        assertFalse(shows(pushView, "花生糕礼盒") || shows(pushView, "鼓楼夜市"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedRowShowsOnlyItsUserAndAFanWithoutAFlagIsFollowed() {
        signIn("13800000000");
        MainActivity main = startMain();
        // Two rows: the first has every field, the second only a uid, with no name, signature or
        // follow flag.
        List<ResultBean.DataListBean> users = new Gson().fromJson("{\"dataList\":[{\"uid\":\"2\",\"nickName\":\"阿木\","
                + "\"signature\":\"爱骑车\",\"isAttent\":\"1\"},{\"uid\":\"3\"}]}", ResultBean.class).getDataList();
        for (RecyclerView.Adapter adapter : Arrays.asList(new FansAdapter(main, users), new MyAttentedAdapter(main, users))) {
            // One holder is bound to row 0 and then row 1, the way a scrolled list reuses rows, so
            // the second bind must clear the first user's text.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(main), 0);
            adapter.bindViewHolder(row, 0);
            adapter.bindViewHolder(row, 1);
            assertFalse(shows(row.itemView, "阿木") || shows(row.itemView, "爱骑车"));
            if (adapter instanceof FansAdapter) {
                // Only FansAdapter's row is clicked. With no follow flag the user counts as not
                // followed, so the click follows user 3 and sets the flag to 1.
                click(row.itemView, R.id.tv_attent);
            }
        }
        assertTrue(server.users.get("1").follows.contains("3"));
        assertEquals("1", users.get(1).getIsAttent());
    }

    @Test
    public void aPageThatFailedComesWithTheNextLoadMoreAndLeavingEarlyIsSafe() throws Exception {
        signIn("13800000000");
        seedPages("2");
        // Twenty extra users, each both following and followed by user 1, give the attention and
        // fans lists later pages to load.
        for (int i = 1; i <= 20; i++) {
            XxfbServer.User u = new XxfbServer.User();
            u.id = "u" + i;
            u.account = u.id;
            u.nickName = "用户" + i;
            u.icon = server.users.get("3").icon;
            server.users.put(u.id, u);
            server.users.get("1").follows.add(u.id);
            u.follows.add("1");
        }
        MainActivity main = startMain();
        View mine = mineTab(main);
        click(mine, R.id.ll_attent);
        // Opens the attention screen and leaves it while its request is held; that intent is
        // consumed, so the entry is clicked again for a fresh one.
        openAndLeave(shadowOf(main).getNextStartedActivity());
        click(mine, R.id.ll_attent);
        // Each failedPageComesBack makes one load-more fail, repeats it, and expects a row of that
        // page to show.
        failedPageComesBack(next(main).findViewById(R.id.xRecyclerView), "用户15");
        click(mine, R.id.ll_fans);
        failedPageComesBack(next(main).findViewById(R.id.xRecyclerView), "用户15");

        Bundle bundle = new Bundle();
        bundle.putString("uid", "2");
        bundle.putString("sex", "0");
        // Opens user 2's published items directly, with uid and sex in its arguments; pages 0 and
        // 1 are the screen's two lists, each paged on its own.
        ActivitySwitcher.startFragment(main, OtherPushFra.class, bundle);
        NaviActivity push = next(main);
        failedPageComesBack(page(push, 0), "商品15");
        failedPageComesBack(page(push, 1), "帖子15");
    }
}
