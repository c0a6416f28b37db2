/*
 * Routes MineFra's permission results by request code. A grant for code 1003 calls
 * pmsLocationSuccess and a denial for 1003 calls pmsLocationError. Other codes are ignored, and no
 * rationale is ever requested.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import com.zhy.m.permission.PermissionProxy;

public class MineFra$$PermissionProxy implements PermissionProxy<MineFra> {
  @Override
  public void grant(MineFra target, int requestCode) {
    if (requestCode == 1003) {
      target.pmsLocationSuccess();
    }
  }

  @Override
  public void denied(MineFra target, int requestCode) {
    if (requestCode == 1003) {
      target.pmsLocationError();
    }
  }

  @Override
  public void rationale(MineFra target, int requestCode) {
    switch (requestCode) {
      default:
        return;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      default:
        return false;
    }
  }
}
