/*
 * Drives the goods publish and edit screens reached from the Mine tab and checks the goods records
 * the stub server keeps. fromMine signs in, opens the Mine tab, taps an entry and grants storage
 * and camera permissions on the started screen. fill and pick type the form and feed one JPEG per
 * image grid through the selector activity's chain of results. The tests cover a full publish with
 * a sub-category, an edit that keeps untouched fields, and a category reply set to null. They also
 * cover a category without subs whose first submit is refused, and screens left while the server
 * holds its reply.
 */
package com.dorrivik.xxfb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.fragment.user.EditGoodsFra;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing goods from the Mine tab, and editing them from the user's own pushes. */
public class PushGoodsTest extends AppTestBase {

    private NaviActivity fromMine(String account, int id) {
        signIn(account);
        MainActivity main = startMain();
        // The tab is found by its visible label, and the settle that follows lets its content
        // exist before the entry is clicked.
        ShoppingTest.clickText(main.findViewById(R.id.ll_tabs), "我的");
        settle();
        click(main.findViewById(R.id.realtabcontent), id);
        NaviActivity act = next(main);
        // Permissions are granted on the application of the started screen, so they are in place
        // for the image picks later in each test.
        shadowOf(act.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        return act;
    }

    /** Taps the add cell of an image grid; the picker's platform pick answers with one new JPEG. */
    private void pick(NaviActivity act, int grid, String name) throws Exception {
        View root = act.findViewById(R.id.navi_content);
        // The grid is laid out first so its children exist; its last child holds the add cell.
        ShowTest.layout(root);
        GridView gv = root.findViewById(grid);
        gv.getChildAt(gv.getChildCount() - 1).findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        // The publish screen must start its pick with request code 2, and the result is delivered
        // back under this same intent.
        assertEquals(2, picker.requestCode);
        java.io.File jpeg = ShowTest.jpeg(act);
        java.io.File file = new java.io.File(act.getCacheDir(), name);
        // Each pick gets its own file name; the rename must succeed, or the pick would hand back
        // the wrong file.
        assertTrue(jpeg.renameTo(file));
        // The selector is built from the picker intent and itself starts the platform pick;
        // answering that with the file's Uri sets the selector's own result, which is then passed
        // back to the publish screen.
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, picker.intent).setup().get();
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        shadowOf(act).receiveResult(picker.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        settle();
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types the form, chooses the top category and picks one image for each grid. */
    private void fill(NaviActivity act, int category) throws Exception {
        View root = act.findViewById(R.id.navi_content);
        type(root, R.id.et_name, "帆布包");
        type(root, R.id.et_standard, "40x30cm");
        type(root, R.id.et_money, "45");
        type(root, R.id.et_goodsDetail, "厚帆布。");
        ((Spinner) root.findViewById(R.id.spinner)).setSelection(category);
        // Layout and settle follow the category choice; in publishGoods the same pair comes before
        // the sub-category spinner is used.
        ShowTest.layout(root);
        settle();
        pick(act, R.id.gv_goodsImages, "lunbo.jpg");
        pick(act, R.id.gv_images, "detail.jpg");
    }

    /** The goods categories that the server sends (a field of the replacement server). */
    private Field categories() throws Exception {
        // Reflection reaches the private goodsClassify field of XxfbServer; setting it to null, or
        // editing the JsonArray it holds, changes what the server sends.
        Field field = XxfbServer.class.getDeclaredField("goodsClassify");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void publishGoods() throws Exception {
        NaviActivity act = fromMine("13800000000", R.id.iv_push);
        View root = act.findViewById(R.id.navi_content);
        type(root, R.id.et_name, "桃木梳");
        type(root, R.id.et_standard, "长18cm");
        type(root, R.id.et_money, "36");
        type(root, R.id.et_goodsDetail, "整木打磨。");
        ((Spinner) root.findViewById(R.id.spinner)).setSelection(1);
        ShowTest.layout(root);
        settle();
        ((Spinner) root.findViewById(R.id.spinnerSub)).setSelection(1);
        ShowTest.layout(root);
        settle();
        pick(act, R.id.gv_goodsImages, "lunbo.jpg");
        pick(act, R.id.gv_images, "detail.jpg");

        // Submit creates goods "5", the id after the four goods the server starts with, which
        // leavingBeforeTheServerAnswersIsSafe also asserts.
        click(root, R.id.tv_submit);
        XxfbServer.Goods g = server.goods.get("5");
        assertEquals("1", g.uid);
        // With sub-category 1 chosen, the stored classify id is that of the sub, "22". Compare "4"
        // for category 3 without subs.
        assertEquals("22", g.classifyId);
        assertEquals("桃木梳", g.name);
        assertEquals("长18cm", g.standard);
        assertEquals("36", g.money);
        assertEquals("整木打磨。", g.des);
        assertEquals(1, g.goodsImages.size());
        assertEquals(1, g.images.size());
        // The banner image and the detail image are stored in separate lists with different paths.
        assertTrue(g.goodsImages.get(0).endsWith(".jpg") && !g.goodsImages.equals(g.images));
        assertTrue(act.isFinishing());
    }

    @Test
    public void editOwnGoods() throws Exception {
        NaviActivity pushes = fromMine("13800000000", R.id.tv_myPush);
        View list = pushes.findViewById(R.id.navi_content);
        ShowTest.layout(list);
        RecyclerView rows = list.findViewById(R.id.xRecyclerView);
        // The edit screen is opened from the row with this name, and its form starts with that
        // goods' stored values, here the price 39.9.
        ShoppingTest.row(rows, "花生糕礼盒").findViewById(R.id.tv_edit).performClick();

        NaviActivity act = next(pushes);
        shadowOf(act.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        View root = act.findViewById(R.id.navi_content);
        assertEquals("39.9", text(root, R.id.et_money));
        type(root, R.id.et_name, "花生糕大礼盒");
        type(root, R.id.et_money, "59");
        pick(act, R.id.gv_goodsImages, "more.jpg");

        // The edit screen saves through the navigation bar's right action, not through tv_submit.
        click(act.getWindow().getDecorView(), R.id.tv_navi_right);
        XxfbServer.Goods g = server.goods.get("1");
        assertEquals("花生糕大礼盒", g.name);
        assertEquals("59", g.money);
        // The standard and the detail images were not touched and keep their values. goodsImages
        // ends with 3 entries after one pick, so the goods held 2 before.
        assertEquals("500g/盒", g.standard);
        assertEquals(3, g.goodsImages.size());
        assertTrue(g.goodsImages.get(2).endsWith(".jpg"));
        assertEquals(1, g.images.size());
        assertTrue(act.isFinishing());
        // A fresh layout of the pushes list must show the new name, so the list is updated after
        // the edit screen finishes.
        ShowTest.layout(list);
        assertTrue(ShoppingTest.rowNames(rows).contains("花生糕大礼盒"));
    }

    @Test
    public void aReplyWithoutCategoriesLeavesTheSpinnerEmpty() throws Exception {
        // With goodsClassify null the server sends no categories, and the spinner must end with 0
        // entries.
        categories().set(server, null);
        NaviActivity act = fromMine("13800000000", R.id.iv_push);
        assertEquals(0, ((Spinner) act.findViewById(R.id.spinner)).getCount());
    }

    @Test
    public void aCategoryWithoutSubsAndASecondSubmitAfterARefusal() throws Exception {
        // 服饰鞋包 without sub-categories, chosen after the first category and its first sub
        ((JsonArray) categories().get(server)).get(3).getAsJsonObject().add("subClassifyList", new JsonArray());
        NaviActivity act = fromMine("13800000000", R.id.iv_push);
        fill(act, 3);
        View root = act.findViewById(R.id.navi_content);
        // the server refuses the first publish, as for a session that has ended
        XxfbServer.User me = server.users.remove("1");
        // With user 1 removed the first submit is refused. Putting the user back lets the second
        // submit store exactly one image per list, so the refused attempt left no duplicate images
        // behind.
        click(root, R.id.tv_submit);
        server.users.put("1", me);
        click(root, R.id.tv_submit);
        XxfbServer.Goods g = server.goods.get("5");
        // Category index 3, emptied of subs, stores its own id, "4".
        assertEquals("4", g.classifyId);
        assertEquals(1, g.goodsImages.size());
        assertEquals(1, g.images.size());
    }

    @Test
    public void leavingBeforeTheServerAnswersIsSafe() throws Exception {
        NaviActivity act = fromMine("13800000000", R.id.iv_push);
        // A second screen from the same intent is opened and left first; the original screen is
        // then filled and used.
        openAndLeave(act.getIntent());
        fill(act, 0);
        whileServerWaits(() -> {
            act.findViewById(R.id.tv_submit).performClick();
            leave(act);
        });
        // Left before the reply, the publish adds nothing, and the server still holds 4 goods.
        assertEquals(4, server.goods.size());

        Bundle bundle = new Bundle();
        bundle.putString("id", "1");
        // The edit screen for goods "1" is started by hand with an id bundle, and its intent is
        // used both for a screen that is left and for the one built next.
        ActivitySwitcher.startFragment(act, EditGoodsFra.class, bundle);
        Intent intent = shadowOf(act).getNextStartedActivity();
        openAndLeave(intent);
        NaviActivity edit = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        settle();
        // a second pick for the same grid adds only its own image
        pick(edit, R.id.gv_goodsImages, "one.jpg");
        pick(edit, R.id.gv_goodsImages, "two.jpg");
        whileServerWaits(() -> {
            edit.findViewById(R.id.tv_navi_right).performClick();
            leave(edit);
        });
        // Goods 1 starts with 2 banner images, and two picks on one grid give 4, so the second
        // pick added only its own image. The save was stored even though the screen was left.
        assertEquals(4, server.goods.get("1").goodsImages.size());
    }
}
