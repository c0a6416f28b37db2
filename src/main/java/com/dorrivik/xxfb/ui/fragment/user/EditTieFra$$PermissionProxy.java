/*
 * Routes permission results from the MPermissions library to the fragment: a grant under request
 * code 1003 calls pmsLocationSuccess, while denials and rationale requests do nothing and no
 * rationale is shown.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class EditTieFra$$PermissionProxy implements PermissionProxy<EditTieFra> {
    @Override
    public void grant(EditTieFra target, int requestCode) {
        if(requestCode == 1003){
            target.pmsLocationSuccess();
        }

    }

    @Override
    public void denied(EditTieFra target, int requestCode) {

    }

    @Override
    public void rationale(EditTieFra target, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }


}
