/*
 * Maps permission results for EditGoodsFra under the MPermissions library. A grant with request
 * code 1003 calls pmsLocationSuccess, which opens the image picker. Denials, rationale callbacks
 * and every other code do nothing, and needShowRationale always returns false.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class EditGoodsFra$$PermissionProxy implements PermissionProxy<EditGoodsFra> {

    @Override
    public void grant(EditGoodsFra source, int requestCode) {
        switch(requestCode) {
            case PERMISSION_PMSLOCATIONSUCCESS:
                source.pmsLocationSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(EditGoodsFra source, int requestCode) {
        switch(requestCode) {
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode) {
            default:
                return false;
        }
    }

    @Override
    public void rationale(EditGoodsFra source, int requestCode) {
        switch(requestCode) {
            default:
                break;
        }
    }

    private static final int PERMISSION_PMSLOCATIONSUCCESS = 1003;
}
