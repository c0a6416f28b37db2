// Replacement for zhy MPermissions: asks for runtime permissions and routes the answer to the
// target's X$$PermissionProxy class.
package com.zhy.m.permission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class MPermissions {
    private static final String SUFFIX = "$$PermissionProxy";

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || allGranted(fragment, permissions)) {
            findProxy(fragment).grant(fragment, requestCode);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        PermissionProxy<Object> proxy = findProxy(fragment);
        // Empty results, as when the request is interrupted, count as denied here; MPermissions
        // fails only on a listed denial, so it treats them as granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            proxy.grant(fragment, requestCode);
        } else {
            proxy.denied(fragment, requestCode);
        }
    }

    private static boolean allGranted(Fragment fragment, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object target) {
        try {
            Class<?> clazz = Class.forName(target.getClass().getName() + SUFFIX);
            return (PermissionProxy<Object>) clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("No " + SUFFIX + " for " + target.getClass().getName(), e);
        }
    }
}
