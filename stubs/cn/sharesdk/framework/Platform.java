/*
 * Stand-in for ShareSDK's Platform. Its "server" is the SharedPreferences file "ShareSDK": under
 * NAME a JSON account (userId, userName and the friend-list reply as that platform shapes it);
 * under NAME + ".shared" it writes the ShareParams of the last share.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.mob.tools.MobUIShell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isValid() {
		return db.userId != null;
	}

	/**
	 * removeCookie is ignored here. In ShareSDK, true also clears the platform's login cookies.
	 */
	public void removeAccount(boolean removeCookie) {
		db.userId = null;
		db.userName = null;
	}

	/** Opens the authorization page, which then calls signIn() or cancel(). */
	public void authorize() {
		ShareSDK.context.startActivity(new Intent(ShareSDK.context, MobUIShell.class)
				.putExtra("platform", name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Takes the account from the store, as the page's sign-in button does. */
	public void signIn() {
		JSONObject account = account();
		if (account == null) {
			listener.onError(this, ACTION_AUTHORIZING, new Throwable("No " + name + " account to sign in with"));
			return;
		}
		db.userId = account.optString("userId");
		db.userName = account.optString("userName");
		listener.onComplete(this, ACTION_AUTHORIZING, toMap(account));
	}

	public void cancel() {
		listener.onCancel(this, ACTION_AUTHORIZING);
	}

	/**
	 * count, page and account are ignored, and the whole stored account JSON is replied. ShareSDK
	 * fetches that page of friends from the platform's server.
	 */
	public void listFriend(int count, int page, String account) {
		JSONObject reply = isValid() ? account() : null;
		if (reply == null) {
			listener.onError(this, ACTION_GETTING_FRIEND_LIST, new Throwable(name + " is not signed in"));
		} else {
			listener.onComplete(this, ACTION_GETTING_FRIEND_LIST, toMap(reply));
		}
	}

	public void share(ShareParams sp) {
		if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME)) {
			try {
				ShareSDK.context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			} catch (PackageManager.NameNotFoundException e) {
				listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
				return;
			}
		}
		// The params are written to the local store instead of being sent to the platform or its
		// app, as ShareSDK does.
		store().edit().putString(name + ".shared", new JSONObject(sp.params).toString()).apply();
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	private SharedPreferences store() {
		return ShareSDK.context.getSharedPreferences("ShareSDK", Context.MODE_PRIVATE);
	}

	private JSONObject account() {
		try {
			String json = store().getString(name, null);
			return json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/** The store's JSON as the platforms' replies come: objects become HashMaps, arrays ArrayLists. */
	private static HashMap<String, Object> toMap(JSONObject o) {
		HashMap<String, Object> map = new HashMap<>();
		for (Iterator<String> keys = o.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, toJava(o.opt(key)));
		}
		return map;
	}

	private static Object toJava(Object value) {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			ArrayList<Object> list = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) value).length(); i++) {
				list.add(toJava(((JSONArray) value).opt(i)));
			}
			return list;
		}
		return value;
	}

	public static class ShareParams {

		final HashMap<String, Object> params = new HashMap<>();

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}

		public void setExtInfo(String extInfo) {
			params.put("extInfo", extInfo);
		}

		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public void setMusicUrl(String musicUrl) {
			params.put("musicUrl", musicUrl);
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}
	}
}
