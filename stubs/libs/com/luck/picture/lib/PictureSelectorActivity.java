// Replacement for PictureSelector v2: hands on to the platform's pick intent and returns the picks
// as LocalMedia whose paths are files copied into the cache dir (by the image picker replacement).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.io.IOException;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    public static final String EXTRA_MIME_TYPE = "mime_type";
    public static final String EXTRA_MAX_SELECT_NUM = "max_select_num";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private static final int REQUEST_PICK = 1;

    private boolean mVideo;
    private int mMaxSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideo = getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.TYPE_IMAGE) == PictureMimeType.TYPE_VIDEO;
        mMaxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(mVideo ? "video/*" : "image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectNum > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (Uri uri : MultiImageSelectorActivity.pickedUris(data)) {
            // The platform picker has no count limit, so picks past maxSelectNum are dropped here,
            // where PictureSelector's grid stops selection at the limit.
            if (result.size() >= mMaxSelectNum) {
                break;
            }
            try {
                // The extension is a fixed jpg or mp4, whatever the pick's real format, and a
                // failed copy is simply left out.
                result.add(new LocalMedia(MultiImageSelectorActivity.copyToCache(this, uri, mVideo ? "mp4" : "jpg")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_SELECTION, result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
