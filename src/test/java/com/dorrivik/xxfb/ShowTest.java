/*
 * Drives the Show tab and the publish flow of MainActivity against the stub server. Displays are
 * filtered by a city chosen in a second NaviActivity, whose result the test hands back to
 * MainActivity by hand. A display's collect button must change the server's collect set and its
 * icon together. A dongtai is published with a JPEG generated on the spot and fed in as the
 * picker's result. Other tests cover a failed page coming back on the next load-more and leaving
 * while a video is handled. The static helpers for layout, icons and test images are also used by
 * other test classes.
 */
package com.dorrivik.xxfb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Show tab: displays by city, a display's detail and collect, and publishing a dongtai. */
public class ShowTest extends AppTestBase {

    @Test
    public void displaysByCityThenDetailAndCollect() {
        // signIn returns the uid that later checks look for in the server's collect set and in the
        // dongtai.
        String uid = signIn("13800000000");
        MainActivity main = startMain();
        ShoppingTest.clickText(main.findViewById(R.id.ll_tabs), "展示");
        settle();
        View show = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
        assertTrue(shows(show, "城市书画作品展"));
        assertFalse(shows(show, "家居建材展"));

        show.findViewById(R.id.tv_chooseAddress).performClick();
        // The intent is peeked, not taken, so it can be passed back with the chooser's result and
        // next() can still open it.
        Intent started = shadowOf(main).peekNextStartedActivity();
        NaviActivity choose = next(main);
        ListView cities = choose.findViewById(R.id.lv_city);
        layout(cities);
        // Positions come from the adapter's items, and the children exist because the list was
        // laid out just above.
        int pos = adapterItems(cities).indexOf("郑州市");
        cities.performItemClick(cities.getChildAt(pos), pos, pos);
        assertTrue(choose.isFinishing());
        // Hands the chooser's result code and data to MainActivity, as the system would when the
        // chooser finishes.
        shadowOf(main).receiveResult(started, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
        layout(show);
        assertTrue(shows(show, "家居建材展"));
        assertFalse(shows(show, "城市书画作品展"));

        show.findViewById(R.id.ll_item).performClick();
        // leaving before the detail comes
        openAndLeave(shadowOf(main).peekNextStartedActivity());
        NaviActivity detail = next(main);
        View root = detail.findViewById(R.id.navi_content);
        assertEquals("家居建材展", text(root, R.id.tv_title));
        assertEquals("展位：400", text(root, R.id.tv_zwNum));
        // The first click adds uid to display 3's collects and shows the collected icon; the
        // second removes it and restores the plain icon.
        click(root, R.id.iv_collect);
        assertTrue(server.displays.get("3").collects.contains(uid));
        assertEquals(R.mipmap.ic_collected, iconOf(root, R.id.iv_collect));
        click(root, R.id.iv_collect);
        assertFalse(server.displays.get("3").collects.contains(uid));
        assertEquals(R.mipmap.ic_collect, iconOf(root, R.id.iv_collect));
        // leaving before the collect comes back
        whileServerWaits(() -> {
            root.findViewById(R.id.iv_collect).performClick();
            leave(detail);
        });
    }

    @Test
    public void aPageThatFailedComesWithTheNextLoadMore() throws Exception {
        // Each display gets a distinct id and title and the same city, 开封市.
        for (int i = 1; i <= 23; i++) {
            XxfbServer.Display d = new XxfbServer.Display();
            d.id = "x" + i;
            d.title = "展览" + i;
            d.city = "开封市";
            server.displays.put(d.id, d);
        }
        MainActivity main = startMain();
        // Selects the Show tab by its tag rather than by clicking the tab bar.
        main.mTabHost.setCurrentTabByTag("show");
        settle();
        RecyclerView list = main.findViewById(R.id.realtabcontent).findViewById(R.id.xRecyclerView);
        failedPageComesBack(list, "展览9");
    }

    @Test
    public void publishDongtaiWithImage() throws Exception {
        String uid = signIn("13900000000");
        MainActivity main = startMain();
        click(main.getWindow().getDecorView(), R.id.tv_publish);
        // Publishing first asks for a kind; list item 1 opens the dongtai editor.
        android.support.v7.app.AlertDialog choice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        settle();
        NaviActivity act = next(main);
        View root = act.findViewById(R.id.navi_content);
        ((EditText) root.findViewById(R.id.et_content)).setText("周末去看了展");

        // Permissions are granted on the application's shadow before add is tapped.
        shadowOf(act.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        GridView pics = root.findViewById(R.id.gv_pics);
        layout(pics);
        pics.getChildAt(0).findViewById(R.id.tv_add).performClick();
        AlertDialog kind = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is used here for an image; the video test uses the negative one.
        kind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent picker = shadowOf(act).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(jpeg(act).getPath());
        // The picked image comes back as a list of paths under "select_result", just as the picker
        // reports it.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        settle();
        // with an image picked, add opens the picker for up to nine
        layout(pics);
        // With one image in the grid, the add cell has moved to position 1.
        pics.getChildAt(1).findViewById(R.id.tv_add).performClick();
        assertEquals(9, shadowOf(act).getNextStartedActivity().getIntExtra("max_select_count", 0));

        pickAddress(act, R.id.tv_location, "开封市龙亭区");
        click(root, R.id.tv_push);
        assertEquals(1, server.dongtai.size());
        Map<String, Object> dt = server.dongtai.get(0);
        assertEquals(uid, dt.get("uid"));
        assertEquals("周末去看了展", dt.get("content"));
        // lan and lon are stored as strings; each is parsed and compared within 0.05.
        assertEquals(39.9, Double.parseDouble((String) dt.get("lan")), 0.05);
        assertEquals(116.4, Double.parseDouble((String) dt.get("lon")), 0.05);
        List<?> images = (List<?>) dt.get("imageList");
        assertEquals(1, images.size());
        assertTrue(images.get(0).toString().endsWith(".jpg"));
        // A successful push stores one dongtai and finishes the editor.
        assertTrue(act.isFinishing());
    }

    @Test
    public void leavingWhileAVideoIsCompressedIsSafe() throws Exception {
        signIn("13900000000");
        MainActivity main = startMain();
        click(main.getWindow().getDecorView(), R.id.tv_publish);
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        NaviActivity act = next(main);
        shadowOf(act.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        GridView pics = act.findViewById(R.id.gv_pics);
        layout(pics);
        pics.getChildAt(0).findViewById(R.id.tv_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        Intent picker = shadowOf(act).getNextStartedActivity();
        File video = jpeg(act);
        // Registers a 30 x 40 frame for this path, so a frame can be read from the file when it is
        // treated as a video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(video.getPath()));
        // The selection goes back in PictureSelectorActivity's own result extra. The editor is
        // then left at once, and the test passes as long as settling afterwards throws nothing.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT_SELECTION, picked));
        leave(act);
        settle();
    }

    static File jpeg(Activity act) throws Exception {
        // Every call writes to the same pick.jpg in the cache dir, replacing any earlier one.
        File file = new File(act.getCacheDir(), "pick.jpg");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff0000);
        // ImageIO.write returns false when no writer handles "jpg", which fails here rather than
        // later.
        assertTrue(ImageIO.write(img, "jpg", file));
        return file;
    }

    static void layout(View view) {
        layout(view, 1920);
    }

    /**
     * Measures and lays out the whole window at a fixed 1080 width, so every view in it gets real
     * positions. The 1000 height used by ShoppingTest is shorter than a page of rows.
     */
    static void layout(View view, int height) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    static int iconOf(View root, int id) {
        // Returns the resource id the current drawable was created from, which lets tests compare
        // icons by id.
        return shadowOf(((android.widget.ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<Object> adapterItems(ListView list) {
        List<Object> items = new ArrayList<>();
        // Reads every adapter item, including ones with no laid-out row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }
}
