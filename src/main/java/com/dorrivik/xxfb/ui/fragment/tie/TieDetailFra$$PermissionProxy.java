/*
 * Routes permission results for TieDetailFra to its callbacks. Request code 1003 goes to
 * pmsLocationSuccess when granted and to pmsLocationError when denied. Every other code is
 * ignored.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import com.zhy.m.permission.PermissionProxy;

public class TieDetailFra$$PermissionProxy implements PermissionProxy<TieDetailFra> {
  @Override
  public void grant(TieDetailFra o_,int requestCode) {
    switch(requestCode) {
      case 1003:
      o_.pmsLocationSuccess();
      break;
      default:break;
    }
  }

  @Override
  public void denied(TieDetailFra o_,int requestCode) {
    switch(requestCode) {
      case 1003:
      o_.pmsLocationError();
      break;
      default:break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      default: return false;
    }
  }

  @Override
  public void rationale(TieDetailFra o_,int requestCode) {
    switch(requestCode) {
      default:break;
    }
  }
}
