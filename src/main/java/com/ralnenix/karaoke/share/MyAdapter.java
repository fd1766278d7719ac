/*
 * Customizes ShareSDK's authorization page by hiding its title bar and turning off its pop-up
 * animation when the page is created.
 */
package com.ralnenix.karaoke.share;

import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAdapter extends AuthorizeAdapter {

	@Override
	public void onCreate() {

		super.onCreate();
		  // 隐藏标题栏
        getTitleLayout().setVisibility(View.GONE);  
        disablePopUpAnimation();
	}

	
}
