/*
 * Passes permission results to PushTieFra by request code. Only a grant of code 1003 does
 * anything: it calls pmsLocationSuccess. Denials and rationale callbacks are ignored for 1003 and
 * for every other code.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import com.zhy.m.permission.PermissionProxy;

public class PushTieFra$$PermissionProxy implements PermissionProxy<PushTieFra> {

    @Override
    public void grant(PushTieFra target,int requestCode) {
        switch(requestCode) {
            case 1003:
                target.pmsLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(PushTieFra target,int requestCode) {
        switch(requestCode) {
            case 1003:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode) {
            case 1003:
                break;
        }
        // No rationale is ever requested, whatever the code.
        return false;
    }

    @Override
    public void rationale(PushTieFra target, int requestCode) {
        switch(requestCode) {
            case 1003:
                break;
        }
        return ;
    }
}
