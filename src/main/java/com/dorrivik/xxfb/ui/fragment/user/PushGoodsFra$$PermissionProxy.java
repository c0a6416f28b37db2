/*
 * Routes permission results to PushGoodsFra. A grant for request code 1003 calls
 * pmsLocationSuccess, which opens the image picker. Denials and other codes do nothing, and no
 * rationale is ever shown.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class PushGoodsFra$$PermissionProxy implements PermissionProxy<PushGoodsFra> {
    public PushGoodsFra$$PermissionProxy() {
    }

    public void grant(PushGoodsFra target, int requestCode) {
        if(requestCode == 1003) {
            target.pmsLocationSuccess();
        }

    }

    public void denied(PushGoodsFra target, int requestCode) {
    }

    public void rationale(PushGoodsFra target, int requestCode) {
    }

    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
