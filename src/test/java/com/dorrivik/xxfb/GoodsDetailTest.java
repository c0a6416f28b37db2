/*
 * Opens a goods detail from the shopping tab and checks its fields and the collect toggle against
 * the server's collect set. It also follows the seller from the title bar and opens a recommended
 * item. Two steps leave a screen before the server answers.
 */
package com.dorrivik.xxfb;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail: its fields, collect, following the seller and the recommended goods. */
public class GoodsDetailTest extends AppTestBase {

    @Test
    public void detailCollectFollowAndRecommended() {
        String uid = signIn("13700000000");
        MainActivity main = startMain();
        ShoppingTest.clickText(main.findViewById(R.id.ll_tabs), "商城");
        settle();
        View shop = main.findViewById(R.id.realtabcontent);
        ShowTest.layout(shop);
        RecyclerView goods = shop.findViewById(R.id.recycler_recomment);
        // The row click only records an intent; peeking below keeps it queued, so next(main) opens
        // the same detail afterwards.
        ShoppingTest.row(goods, "木雕小摆件").findViewById(R.id.ll_item).performClick();
        // leaving before the detail comes
        openAndLeave(shadowOf(main).peekNextStartedActivity());

        NaviActivity act = next(main);
        View root = act.findViewById(R.id.navi_content);
        assertEquals("用户阿木发布", act.titleTv.getText().toString());
        assertEquals("¥128", text(root, R.id.tv_money));
        assertEquals("商品规格：高约12cm", text(root, R.id.tv_standard));

        // Each collect click flips the signed-in uid in goods 3's collect set on the server, and
        // the icon flips with it.
        click(root, R.id.iv_collect);
        assertTrue(server.goods.get("3").collects.contains(uid));
        assertEquals(R.mipmap.ic_collected, ShowTest.iconOf(root, R.id.iv_collect));
        click(root, R.id.iv_collect);
        assertFalse(server.goods.get("3").collects.contains(uid));

        click(act.getWindow().getDecorView(), R.id.iv_navi_right);
        assertTrue(server.users.get(uid).follows.contains("2"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        ListView recommended = root.findViewById(R.id.lv_recommendGoods);
        // The root is laid out so that the ListView builds rows that shows and clickText can find.
        ShowTest.layout(root);
        assertTrue(shows(recommended, "手工剪纸装饰画"));
        ShoppingTest.clickText(recommended, "手工剪纸装饰画");
        // Opening a recommended item finishes the current detail rather than stacking on it.
        assertTrue(act.isFinishing());
        NaviActivity other = next(act);
        assertEquals("¥88", text(other.findViewById(R.id.navi_content), R.id.tv_money));
        // leaving before the collect comes back
        whileServerWaits(() -> {
            other.findViewById(R.id.iv_collect).performClick();
            leave(other);
        });
    }
}
