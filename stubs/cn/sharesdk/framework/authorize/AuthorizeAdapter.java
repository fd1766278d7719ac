/* Stand-in for ShareSDK's AuthorizeAdapter, made by the authorization page (MobUIShell). */
package cn.sharesdk.framework.authorize;

import android.view.View;

public class AuthorizeAdapter {

	private View titleLayout;
	private boolean popUpAnimationDisabled;

	public void setTitleLayout(View titleLayout) {
		this.titleLayout = titleLayout;
	}

	public View getTitleLayout() {
		return titleLayout;
	}

	public void onCreate() {
	}

	public void disablePopUpAnimation() {
		popUpAnimationDisabled = true;
	}

	public boolean isPopUpAnimationDisable() {
		return popUpAnimationDisabled;
	}
}
