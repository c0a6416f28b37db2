/*
 * Starts MainActivity against the test server and checks that it opens on tab 0 with HomeFra.
 * Then, for each child of ll_tabs clicked, it checks that the tab is selected, the matching
 * fragment sits in realtabcontent and its expected text shows. The arrays tabs and texts are
 * indexed by tab position. laidOut forces a measure and layout so that list rows exist before
 * shows walks the view tree.
 */
package com.dorrivik.xxfb;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.fragment.main.HomeFra;
import com.dorrivik.xxfb.ui.fragment.main.MineFra;
import com.dorrivik.xxfb.ui.fragment.main.ShoppingFra;
import com.dorrivik.xxfb.ui.fragment.main.ShowFra;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts on the Home tab and the four tabs switch. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        MainActivity main = startMain();
        assertEquals(0, main.mTabHost.getCurrentTab());
        assertTrue(shown(main) instanceof HomeFra);
        assertTrue(shows(laidOut(main), "便民信息"));

        Class<?>[] tabs = {HomeFra.class, ShowFra.class, ShoppingFra.class, MineFra.class};
        String[] texts = {"便民信息", "城市书画作品展", "特产美食", "未登录"};
        // Visits tabs 1, 2 and 3 in order and ends on 0, so the Home tab is also checked after
        // coming back from the others.
        for (int i : new int[]{1, 2, 3, 0}) {
            ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(i).performClick();
            settle();
            assertEquals(i, main.mTabHost.getCurrentTab());
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(shown(main)));
            assertTrue(texts[i], shows(laidOut(main), texts[i]));
        }
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** The tab content, measured and laid out so that list rows exist. */
    private View laidOut(MainActivity main) {
        View root = main.findViewById(R.id.realtabcontent);
        // The settle after the first pass can bring in data that adds views, and the second pass
        // lays those out as well.
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            settle();
        }
        return root;
    }
}
