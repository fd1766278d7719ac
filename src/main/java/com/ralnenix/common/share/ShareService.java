/*
 * Runs a bound Android service that exposes ShareSDK actions to clients through the ToShare
 * binder: share, authorize, remove account, validity check and friend list. Each binder call looks
 * up a Platform by name and, for most actions, registers this service as its listener, so results
 * arrive later in onComplete, onCancel or onError rather than as return values. Those callbacks
 * broadcast an Intent on one fixed response action, carrying the action code, the platform name
 * and a type string. A completed authorization also stores the user id and name in login for
 * getLoginParams, and WeChat share errors become toasts through handleMessage instead of
 * broadcasts.
 */
package com.ralnenix.common.share;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler.Callback;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnenix.karaoke.share.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareService extends Service implements PlatformActionListener, Callback {

	/**
	 * Holds the user id and then the user name from the latest completed authorization; it is null
	 * until one completes.
	 */
	private String[] login;

	private final ToShare.Stub shareBind = new ToShare.Stub() {

		@Override
		public void share(Bundle param, String name) throws RemoteException {

			// Every platform gets the title, text and image; the extra fields below depend on the
			// target platform name.
			ShareParams sp = new ShareParams();
			sp.setTitle(param.getString("title"));
			sp.setText(param.getString("content"));
			sp.setImageUrl(param.getString("imageUrl"));
			// Type 7 is used only for WeChat friends when the caller supplied extinfo; every other
			// case, including WeChat without extinfo, uses type 6.
			if (name.equals(Wechat.NAME)) {
				if (param.containsKey("extinfo")) {
					sp.setExtInfo(param.getString("extinfo"));
					sp.setShareType(7);
				} else {
					sp.setShareType(6);
				}

			} else {
				sp.setShareType(6);
			}

			// One shareUrl feeds the url, the title url and, for every platform except QQ, the
			// music url, so a caller passes a single link.
			sp.setUrl(param.getString("shareUrl"));
			if (!name.equals(QQ.NAME)) {
				sp.setMusicUrl(param.getString("shareUrl"));
			}
			sp.setTitleUrl(param.getString("shareUrl"));
			// The outcome is delivered asynchronously to this service's listener methods and then
			// broadcast.
			Platform p = ShareSDK.getPlatform(name);
			p.setPlatformActionListener(ShareService.this);
			p.share(sp);
		}

		@Override
		public boolean isVaild(String name) throws RemoteException {
			// Unlike the other calls, this one passes the application context to the lookup.
			Platform p = ShareSDK.getPlatform(getApplicationContext(), name);
			return p.isValid();
		}

		@Override
		public void authorize(String name) throws RemoteException {

			Platform plat = ShareSDK.getPlatform(name);
			plat.setPlatformActionListener(ShareService.this);
			// The stored account is cleared first, so authorize always asks the user again;
			// onComplete then fills login with the new id and name.
			plat.removeAccount(true);
			plat.authorize();
		}

		@Override
		public void removeAccount(String name) throws RemoteException {

			Platform plat = ShareSDK.getPlatform(name);
			// No listener is set here, so a removal produces no broadcast.
			plat.removeAccount(true);
		}

		@Override
		public String[] getLoginParams() throws RemoteException {
			// Returns the field itself, which is null if no authorization has completed in this
			// service instance.
			return login;
		}

		@Override
		public void friends(String name) throws RemoteException {

			Platform plat = ShareSDK.getPlatform(name);
			plat.setPlatformActionListener(ShareService.this);
			// Only one fixed request is made, with arguments 50 and 0; the parsed list comes back
			// in onComplete as the friends extra.
			plat.listFriend(50, 0, null);

		}

	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The SDK is initialised before any binder call can reach ShareSDK.getPlatform, and
		// onDestroy stops it.
		ShareSDK.initSDK(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		ShareSDK.stopSDK(getApplicationContext());
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Every client gets the same stub instance, so all bound clients share the same login
		// value.
		return shareBind;
	}

	@Override
	public void onCancel(Platform plat, int action) {

		// Receivers tell outcomes apart by the type extra, while what carries the Platform action
		// constant.
		Intent i = new Intent("com.ralnenix.karaoke.share.response");
		i.putExtra("what", action);
		i.putExtra("name", plat.getName());
		i.putExtra("type", "onCancel");
		sendBroadcast(i);

	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

		// authorization finished: remember the user id and name
		if (action == Platform.ACTION_AUTHORIZING) {
			// The values are read from the platform's stored db, so login[0] is the user id and
			// login[1] is the user name.
			login = new String[] { plat.getDb().getUserId(), plat.getDb().getUserName() };
		}
		Intent i = new Intent("com.ralnenix.karaoke.share.response");
		i.putExtra("what", action);
		i.putExtra("name", plat.getName());
		i.putExtra("type", "onComplete");
		// friend list result
		if (action == Platform.ACTION_GETTING_FRIEND_LIST) {
			// Both weibo platforms are mapped to the same shape, nick_name plus id, each
			// URL-encoded as UTF-8. For example, a screen name "a b" becomes "a+b". Any other
			// platform yields "[]".
			JSONArray ja = new JSONArray();
			try {

				if (plat.getName().equals(SinaWeibo.NAME)) {
					// Sina puts the list under users, with screen_name and idstr keys.
					ArrayList<HashMap<String, String>> users = (ArrayList<HashMap<String, String>>) res.get("users");
					if (users != null) {
						for (int u = 0; u < users.size(); u++) {
							JSONObject j = new JSONObject();
							HashMap<String, String> user = users.get(u);
							j.put("nick_name", URLEncoder.encode(user.get("screen_name"), "UTF-8"));
							j.put("id", URLEncoder.encode(user.get("idstr"), "UTF-8"));
							ja.put(j);
						}
					}

				}

				if (plat.getName().equals(TencentWeibo.NAME)) {
					// Tencent Weibo puts it under info, with nick and openid keys.
					ArrayList<HashMap<String, String>> users = (ArrayList<HashMap<String, String>>) res.get("info");
					if (users != null) {
						for (int u = 0; u < users.size(); u++) {
							JSONObject j = new JSONObject();
							HashMap<String, String> user = users.get(u);
							j.put("nick_name", URLEncoder.encode(user.get("nick"), "UTF-8"));
							j.put("id", URLEncoder.encode(user.get("openid"), "UTF-8"));
							ja.put(j);
						}
					}
				}

			} catch (Exception e) {
				// Parsing stops at the first exception, and the entries already gathered are still
				// broadcast.
				e.printStackTrace();
			}
			i.putExtra("friends", ja.toString());
		}
		sendBroadcast(i);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {

		// WeChat and WeChat Moments share errors produce a toast through UIHandler instead of a
		// broadcast, so receivers never get onError for them. The Throwable travels in msg.obj
		// under code 2.
		if (action == Platform.ACTION_SHARE && (plat.getName().equals(Wechat.NAME) || plat.getName().equals(WechatMoments.NAME))) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = t;
			UIHandler.sendMessage(msg, this);
		} else {
			Intent i = new Intent("com.ralnenix.karaoke.share.response");
			i.putExtra("what", action);
			i.putExtra("name", plat.getName());
			i.putExtra("type", "onError");
			// The text comes from Throwable.getMessage, which can be null.
			i.putExtra("msg", t.getMessage());
			sendBroadcast(i);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// The toast is chosen by the error's simple class name: the two named WeChat exceptions
		// get the install-or-upgrade text, and any other error gets the generic failure text.
		switch (msg.what) {
		case 1:
			Utils.showToast(this, "分享成功");
			break;
		case 2:
			// 微信客户端不存在异常
			if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
				Utils.showToast(this, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
			} else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
				Utils.showToast(this, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
			} else {
				Utils.showToast(this, "分享失败");
			}
			break;
		}

		return false;
	}

}
