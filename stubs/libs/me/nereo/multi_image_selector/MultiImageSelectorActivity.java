// Replacement for multi-image-selector: hands on to the platform's image pick intent and returns
// the picks as files copied into the cache dir.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MULTI = "select_multi";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_PICK = 1;

    private int mMaxCount;
    private ArrayList<String> mOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mOrigin = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getBooleanExtra(EXTRA_SELECT_MULTI, false) && mMaxCount > 1);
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
        ArrayList<String> result = new ArrayList<>();
        // The origin paths always stay in the result, followed by the new picks. In the library
        // they only start out checked in its grid, and the user can uncheck them.
        if (mOrigin != null) {
            for (String path : mOrigin) {
                if (result.size() < mMaxCount) {
                    result.add(path);
                }
            }
        }
        for (Uri uri : pickedUris(data)) {
            if (result.size() >= mMaxCount) {
                break;
            }
            try {
                result.add(copyToCache(this, uri, "jpg"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The Uris of a platform pick result (one or several). */
    public static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Copies a picked Uri into a file of the cache dir and returns its path. */
    public static String copyToCache(Context context, Uri uri, String defaultExt) throws IOException {
        String type = context.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (TextUtils.isEmpty(ext)) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (TextUtils.isEmpty(ext)) {
            ext = defaultExt;
        }
        File file = File.createTempFile("pick_", "." + ext, context.getCacheDir());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file.getAbsolutePath();
    }
}
