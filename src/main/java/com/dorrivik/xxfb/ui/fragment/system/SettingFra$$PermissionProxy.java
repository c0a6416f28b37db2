/*
 * Routes permission results for SettingFra: request code 1003 calls pmsLocationSuccess when
 * granted and pmsLocationError when denied. Other codes are ignored, and no rationale is ever
 * requested.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import com.zhy.m.permission.PermissionProxy;

// Target 文件代理类
public class SettingFra$$PermissionProxy implements PermissionProxy<SettingFra>
{
	// 调用授权方法
	public void grant(SettingFra t, int requestCode){
	if (requestCode == 1003) { 		t.pmsLocationSuccess();
 	}
	}
	// 调用拒绝方法
	public void denied(SettingFra t, int requestCode) {
	if (requestCode == 1003) { 		t.pmsLocationError();
 	}
	}
	// 是否需要说明，true为需要，false为不需要
	public boolean needShowRationale(int requestCode) {
	if (requestCode == 1003) { 		return false;
	}
		return false;
	}
	// 如果需要说明调用的方法
	public void rationale(SettingFra t, int requestCode) {
		return;
	}
}
