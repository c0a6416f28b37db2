/*
 * Starts a direct phone call with ACTION_CALL and a tel: URI built from the given number.
 */
package com.dorrivik.xxfb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TellUtil {

    /**
     * Calls the number; the caller holds CALL_PHONE.
     */
    public static void tell(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
