package com.dorrivik.xxfb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post from the publish button, and editing it from the user's pushes. */
public class PushTieTest extends TieTestBase {

    @Test
    public void publishThenEdit() throws Exception {
        String me = signIn("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = startMain();
        click(root(main), R.id.tv_publish);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // leaving before the categories come
        openAndLeave(shadowOf(main).peekNextStartedActivity());
        NaviActivity act = next(main);
        View root = root(act);

        ((Spinner) act.findViewById(R.id.spinner)).setSelection(2);
        type(root, R.id.et_title, "招两名店员");
        type(root, R.id.et_content, "周末班，包午饭");
        type(root, R.id.et_userName, "小夏");
        type(root, R.id.et_userPhone, "13800000000");

        // the image picker answers with a file path
        tall(act.findViewById(R.id.gv_pics)).findViewById(R.id.tv_add).performClick();
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        File jpeg = new File(act.getCacheDir(), "pick.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(jpeg.getPath());
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        settle();

        // a video picker closed without a pick keeps the image
        shadowOf(act).receiveResult(add(act, 1).intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(2, ((GridView) act.findViewById(R.id.gv_pics)).getAdapter().getCount());

        // the address picker
        pickAddress(act, R.id.tv_address, "开封市鼓楼区书店街");
        assertEquals("开封市鼓楼区书店街", text(root, R.id.tv_address));

        // a post that failed is sent again with its image once
        root.findViewById(R.id.tv_submit).performClick();
        failNextRequest();
        settle();
        click(root, R.id.tv_submit);
        XxfbServer.Tie tie = server.ties.values().stream().filter(t -> t.title.equals("招两名店员")).findFirst().get();
        assertEquals(me, tie.uid);
        assertEquals("3", tie.classifyId);
        assertEquals("周末班，包午饭", tie.content);
        assertEquals("开封市鼓楼区书店街", tie.address);
        // the picker's default point, after the app's conversion
        assertEquals(39.9, Double.parseDouble(tie.lat), 0.05);
        assertEquals(116.4, Double.parseDouble(tie.lon), 0.05);
        assertEquals("13800000000", tie.userPhone);
        assertEquals(1, tie.images.size());
        assertTrue(act.isFinishing());

        // edit it from 我的 > 我的发布 > 帖子
        main.mTabHost.setCurrentTab(3);
        settle();
        click(root(main), R.id.tv_myPush);
        NaviActivity pushes = next(main);
        ViewPager pager = pushes.findViewById(R.id.viewPager);
        RecyclerView ties = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.xRecyclerView);
        click(row(tall(ties), "招两名店员"), R.id.tv_edit);
        NaviActivity edit = next(pushes);
        assertEquals("周末班，包午饭", text(root(edit), R.id.et_content));
        type(root(edit), R.id.et_title, "招三名店员");
        click(root(edit), R.id.tv_navi_right);
        assertEquals("招三名店员", tie.title);
        assertEquals(1, tie.images.size());

        // again, left before the post comes; then two picks add two images, a cancelled video pick
        // keeps them, and the screen is left before the save is answered
        openAndLeave(edit.getIntent());
        NaviActivity again = Robolectric.buildActivity(NaviActivity.class, edit.getIntent()).setup().get();
        settle();
        pickImage(again, jpeg);
        pickImage(again, jpeg);
        shadowOf(again).receiveResult(add(again, 1).intent, Activity.RESULT_CANCELED, null);
        whileServerWaits(() -> {
            again.findViewById(R.id.tv_navi_right).performClick();
            leave(again);
        });
        assertEquals(3, tie.images.size());
    }

    /** Taps the add cell of the post's grid, chooses the item (0 images, 1 a video), returns the pick started. */
    private ShadowActivity.IntentForResult add(NaviActivity act, int item) {
        GridView grid = tall(act.findViewById(R.id.gv_pics));
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_add).performClick();
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(act).getNextStartedActivityForResult();
    }

    /** Picks the file through the image picker, which hands on to the platform's own pick. */
    private void pickImage(NaviActivity act, File file) {
        ShadowActivity.IntentForResult pick = add(act, 0);
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        shadowOf(act).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }
}
