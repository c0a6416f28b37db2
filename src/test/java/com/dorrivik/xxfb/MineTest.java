/*
 * Drives the Mine tab of signed-in user 1 through the shared screen helpers and checks each change
 * against the stub server's user record. One test reads the profile and its counts. It then edits
 * the nickname and sex through dialogs and the signature through a child screen, and expects the
 * info screen and then the Mine tab to show the new values. Another test toggles tags in a grid
 * and saves them. The third pauses, resumes and switches tabs while a server reply is held back,
 * and still expects the profile to appear.
 */
package com.dorrivik.xxfb;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab of a signed-in user: profile and counts, editing the profile, tags. */
public class MineTest extends UserScreensBase {

    @Test
    public void showsAndEditsProfile() {
        signIn("13800000000");
        // User 3 now follows user 1, so the fan count read below includes this follow on top of
        // whatever the seed data already holds.
        server.users.get("3").follows.add("1");
        MainActivity main = startMain();
        View mine = mineTab(main);
        assertEquals("小夏", text(mine, R.id.tv_name));
        assertEquals("喜欢拍照和逛吃", text(mine, R.id.tv_signature));
        assertEquals("2", text(mine, R.id.tv_fansNum));
        assertEquals("1", text(mine, R.id.tv_attentNum));
        assertEquals("共在商城上架2件商品", text(mine, R.id.tv_goodsNum));
        assertEquals("2", text(mine, R.id.tv_labelNum));

        // The user row opens the info screen; its navi_content view holds every field edited
        // below, and infoView keeps pointing at it after later screens open.
        click(mine, R.id.ll_user);
        NaviActivity info = next(main);
        View infoView = info.findViewById(R.id.navi_content);
        assertEquals("女", text(infoView, R.id.tv_sex));

        click(infoView, R.id.ll_name);
        // The nickname dialog is the latest dialog shown; find walks its decor view depth-first to
        // reach the text field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView());
        name.setText("夏天");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server record and the info screen label are both checked only after pending work
        // settles, so each must reflect the saved name.
        settle();
        assertEquals("夏天", server.users.get("1").nickName);
        assertEquals("夏天", text(infoView, R.id.tv_name));

        click(infoView, R.id.ll_sex);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the sex list must store the server value "0" and show the label 男, as the next
        // two assertions require.
        dialog.getListView().performItemClick(null, 0, 0);
        settle();
        assertEquals("0", server.users.get("1").sex);
        assertEquals("男", text(infoView, R.id.tv_sex));

        click(infoView, R.id.ll_qm);
        NaviActivity qm = next(info);
        ((EditText) qm.findViewById(R.id.et_content)).setText("周末去湖边");
        // Unlike the dialogs, saving the signature needs no settle: the record, the finishing of
        // the child screen and the info label are checked right after the click.
        click(qm.findViewById(R.id.navi_content), R.id.btn_save);
        assertEquals("周末去湖边", server.users.get("1").signature);
        assertTrue(qm.isFinishing());
        assertEquals("周末去湖边", text(infoView, R.id.tv_signature));

        // After returning to main, the Mine view captured at the start must show the nickname and
        // signature changed on the info screens.
        comeBack(main);
        assertEquals("夏天", text(mine, R.id.tv_name));
        assertEquals("周末去湖边", text(mine, R.id.tv_signature));
    }

    @Test
    public void togglesTagsAndSaves() {
        signIn("13800000000");
        MainActivity main = startMain();
        View mine = mineTab(main);
        click(mine, R.id.ll_label);
        NaviActivity tags = next(main);
        GridView grid = screen(tags).findViewById(R.id.gv_tag);
        // The seeded tags check positions 0 and 1. After the two toggles below, positions 1 and 2
        // are checked and saved as tag ids "2" and "3", so position i maps to id i+1.
        assertTrue(grid.isItemChecked(0) && grid.isItemChecked(1));
        assertFalse(grid.isItemChecked(2));

        // untick 摄影, tick 旅行
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The save action sits in the navigation bar, outside navi_content, so it is searched for
        // from the window's decor view.
        click(tags.getWindow().getDecorView(), R.id.tv_navi_right);
        assertEquals(Arrays.asList("2", "3"), server.users.get("1").tags);
        assertTrue(tags.isFinishing());

        comeBack(main);
        // The tag count stays 2 because one tag was removed and one was added.
        assertEquals("2", text(mine, R.id.tv_labelNum));
        assertTrue(shows(mine, "旅行"));
        assertFalse(shows(mine, "摄影"));
    }

    @Test
    public void switchingTabBeforeTheServerAnswersIsSafe() {
        signIn("13800000000");
        MainActivity main = startMain();
        mineTab(main);
        // Pause, resume and a switch to the home tab all happen while the profile request is
        // unanswered; reading the Mine tab afterwards must still give the seeded name.
        whileServerWaits(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            main.mTabHost.setCurrentTabByTag("home");
        });
        assertEquals("小夏", text(mineTab(main), R.id.tv_name));
    }

    /**
     * Returns the first EditText in depth-first order, testing root itself first; returns null
     * when the tree holds none, which would make the caller's setText throw.
     */
    private static EditText find(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = find(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
