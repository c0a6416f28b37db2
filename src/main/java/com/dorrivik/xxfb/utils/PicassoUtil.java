package com.dorrivik.xxfb.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dorrivik.xxfb.R;

public class PicassoUtil {

    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    /**
     * Loads an image; an empty url shows the grey placeholder.
     */
    public static void setImag(Context context, String url, ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            imageView.setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
            return;
        }
        Picasso.with(context).load(url).placeholder(new ColorDrawable(PLACEHOLDER_COLOR)).into(imageView);
    }

    /**
     * Loads a head image; an empty url shows the default head.
     */
    public static void setHeadImag(Context context, String url, ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_head);
            return;
        }
        Picasso.with(context).load(url).placeholder(R.mipmap.ic_head).into(imageView);
    }
}
