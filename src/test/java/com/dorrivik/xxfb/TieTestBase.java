/*
 * Gives the post tests helpers to search a view tree by type or by contained text, to force a tall
 * layout so that lists bind their rows, and to click through to the nearest clickable ancestor or
 * list item. textView, row and clickText all build on all(), which walks in pre-order, so the
 * first match is the first in tree order. The click helpers call settle() afterwards, so queued
 * work runs before the next assertion. addTie puts posts straight into the stub server's map.
 */
package com.dorrivik.xxfb;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import stubserver.XxfbServer;

import static org.junit.Assert.assertNotNull;

/** Finding and clicking what the post screens show. */
abstract class TieTestBase extends AppTestBase {

    /**
     * The decor view covers the whole window, including the title bar views outside the content.
     */
    static View root(Activity act) {
        return act.getWindow().getDecorView();
    }

    /** The TextView under root whose text contains text, or null. */
    static TextView textView(View root, String text) {
        for (TextView v : all(root, TextView.class)) {
            if (v.getText().toString().contains(text)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Each view comes before its children, and the children come in index order; a root with
     * children A and B gives root, A and A's subtree, then B.
     */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Lays a list out tall enough that every row it holds is bound. */
    static <T extends View> T tall(T list) {
        // EXACTLY specs force 1080 by 30000 pixels whatever the list's own layout params say.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list;
    }

    /** The list row that shows text. */
    static View row(View root, String text) {
        View v = textView(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks what shows text: its nearest ancestor that listens for clicks. */
    void clickText(View root, String text) {
        View v = textView(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    void clickItem(AdapterView<?> list, int position) {
        // getChildAt counts the children now laid out, so a position matches its child only while
        // the list is unscrolled, as a freshly opened grid is.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle();
    }

    /**
     * Only the text is set; no key events are sent.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A tie kept by the server, minutes old. */
    XxfbServer.Tie addTie(String uid, String classifyId, String title, int minutesAgo) {
        XxfbServer.Tie t = new XxfbServer.Tie();
        // With n ties already held, the new id is n+1; eleven ties added to an empty map would get
        // ids 1 to 11.
        t.id = String.valueOf(server.ties.size() + 1);
        t.uid = uid;
        t.classifyId = classifyId;
        t.title = title;
        t.content = title + "的内容";
        // The L keeps the product a long; 360 minutes gives 21,600,000 ms before now.
        t.pushTime = System.currentTimeMillis() - minutesAgo * 60_000L;
        // A new post counts as last replied to when it was posted; TieTest moves lastComment
        // forward for one post to change the last-reply order.
        t.lastComment = t.pushTime;
        server.ties.put(t.id, t);
        return t;
    }
}
