/*
 * Routes permission results for PushDtFra: a grant with request code 1003 calls
 * pmsLocationSuccess, while denials, rationale and other codes do nothing.
 */
package com.dorrivik.xxfb.ui.fragment.square;

import com.zhy.m.permission.PermissionProxy;

public class PushDtFra$$PermissionProxy implements PermissionProxy<PushDtFra> {
  @Override
  public void grant(PushDtFra target, int requestCode) {
    if (requestCode == 1003) {
      target.pmsLocationSuccess();
    }
  }

  @Override
  public void denied(PushDtFra target, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }

  @Override
  public void rationale(PushDtFra target, int requestCode) {
  }
}
