/*
 * Reads one frame of a video file with MediaMetadataRetriever and releases the retriever in
 * finally, even when setDataSource throws.
 */
package com.dorrivik.xxfb.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoUtil {

    /**
     * The first frame of a local video.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } finally {
            try {
                // release is wrapped so that a failing release cannot replace the returned frame
                // or an exception already in flight.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
