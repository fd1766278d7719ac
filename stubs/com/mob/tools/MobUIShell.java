/*
 * Stand-in for ShareSDK's authorization page: a title bar and a sign-in button that takes the
 * account from the stand-in's store; Back cancels.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MobUIShell extends Activity {

	private Platform platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		platform = ShareSDK.getPlatform(getIntent().getStringExtra("platform"));
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(platform.getName());
		page.addView(title);
		Button login = new Button(this);
		login.setText("登录");
		// Signs in from the local store with no login form, unlike ShareSDK's page, which loads
		// the platform's own login.
		login.setOnClickListener(v -> {
			platform.signIn();
			finish();
		});
		page.addView(login);
		setContentView(page);

		AuthorizeAdapter adapter;
		try {
			Bundle meta = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
			adapter = (AuthorizeAdapter) Class.forName(meta.getString("AuthorizeAdapter")).newInstance();
		} catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No AuthorizeAdapter for the page", e);
		}
		adapter.setTitleLayout(title);
		adapter.onCreate();
		if (!adapter.isPopUpAnimationDisable()) {
			Animation popUp = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			popUp.setDuration(300);
			page.startAnimation(popUp);
		}
	}

	@Override
	public void onBackPressed() {
		platform.cancel();
		finish();
	}
}
