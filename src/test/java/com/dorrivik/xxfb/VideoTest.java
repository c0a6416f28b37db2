/*
 * Adds two video posts, with orientation "1" and "0", taps each row's start button in the main
 * list, and checks which player activity the resulting intent names and which URLs it carries. It
 * then builds the portrait player from that intent with Robolectric, after giving
 * ShadowMediaPlayer media info for the video URL, and checks that the player asks for portrait and
 * is playing.
 */
package com.dorrivik.xxfb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.VideoPlayLandscapeActivity;
import com.dorrivik.xxfb.ui.activity.VideoPlayPortraitActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's video plays in the activity of its orientation. */
public class VideoTest extends TieTestBase {

    @Test
    public void videoOpensPlayerOfItsOrientation() throws Exception {
        // The orientation strings decide the player: "1" must lead to the portrait activity and
        // "0" to the landscape one. At 1 and 2 minutes old, the portrait post is the newer.
        video("竖拍的视频", "1", 1, "v1");
        video("横拍的视频", "0", 2, "v2");
        MainActivity main = startMain();
        RecyclerView list = tall(main.findViewById(R.id.lv));

        Intent portrait = play(main, row(list, "竖拍的视频"));
        assertEquals(VideoPlayPortraitActivity.class.getName(), portrait.getComponent().getClassName());
        // Both extras must be the URLs video() stored: the server's base URL, then /files/, then
        // the file name.
        assertEquals(server.getUrl() + "/files/v1.mp4", portrait.getStringExtra("videoUrl"));
        assertEquals(server.getUrl() + "/files/v1.png", portrait.getStringExtra("imageUrl"));
        Intent landscape = play(main, row(list, "横拍的视频"));
        assertEquals(VideoPlayLandscapeActivity.class.getName(), landscape.getComponent().getClassName());

        // MediaInfo(15000, 0) gives a 15000 ms duration and no preparation delay, so the shadow
        // player for this source can prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(portrait.getStringExtra("videoUrl")), new ShadowMediaPlayer.MediaInfo(15000, 0));
        Activity player = Robolectric.buildActivity(VideoPlayPortraitActivity.class, portrait).setup().get();
        settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertTrue(((NiceVideoPlayer) player.findViewById(R.id.videoPlayer)).isPlaying());
    }

    private void video(String title, String orientation, int minutesAgo, String file) {
        // Posts go under user "2" and category "6" through addTie, which sets their id and times.
        XxfbServer.Tie t = addTie("2", "6", title, minutesAgo);
        t.videoUrl = server.getUrl() + "/files/" + file + ".mp4";
        t.videoImage = server.getUrl() + "/files/" + file + ".png";
        t.orientation = orientation;
    }

    /** Taps the play button over the row's video; returns the screen it starts. */
    private Intent play(MainActivity main, View row) throws Exception {
        // all() walks in pre-order, so this is the first controller in the row's tree.
        TxVideoPlayerController controller = all(row, TxVideoPlayerController.class).get(0);
        // mCenterStart is read from the controller's runtime class and clicked as a user's tap
        // would.
        Field start = controller.getClass().getDeclaredField("mCenterStart");
        start.setAccessible(true);
        ((View) start.get(controller)).performClick();
        // The player is started from the main activity, so the intent is read from main's shadow.
        return shadowOf(main).getNextStartedActivity();
    }
}
