/* Stand-in for ShareSDK, a sign-in and sharing service: no network, its "server" is in Platform. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	static Context context;

	private static final HashMap<String, Platform> platforms = new HashMap<>();

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}

	public static void stopSDK(Context c) {
		platforms.clear();
		context = null;
	}

	/** One Platform object per name, so a listener set through one call hears the reply. */
	public static Platform getPlatform(String name) {
		return platforms.computeIfAbsent(name, Platform::new);
	}

	public static Platform getPlatform(Context c, String name) {
		return getPlatform(name);
	}
}
