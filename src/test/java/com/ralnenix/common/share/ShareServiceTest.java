/*
 * Drives ShareService in-process through the ToShare binder its onBind returns, and checks the
 * broadcasts it sends on the karaoke share response action. The ShareSDK stub reads accounts from,
 * and records shares in, the SharedPreferences file "ShareSDK", so a test seeds an account JSON
 * there and then clicks the sign-in button on the authorization page that authorize starts. Every
 * broadcast lands in replies. lastReply first idles the main looper so queued work and broadcasts
 * are delivered, then checks the newest reply's what, name and type extras.
 */
package com.ralnenix.common.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.tools.MobUIShell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** ShareService as the karaoke app uses it: bind, call ToShare, hear the response broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same file the Platform stub uses: the key is a platform name for its account JSON, or
	 * that name plus ".shared" for the last share's params.
	 */
	private final SharedPreferences store = app.getSharedPreferences("ShareSDK", Context.MODE_PRIVATE);
	private final List<Intent> replies = new ArrayList<>();
	/**
	 * Records replies in arrival order, so the last element is always the newest.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			replies.add(intent);
		}
	};
	private ServiceController<ShareService> service;
	private ToShare toShare;

	@Before
	public void bind() {
		app.registerReceiver(receiver, new IntentFilter("com.ralnenix.karaoke.share.response"), Context.RECEIVER_EXPORTED);
		service = Robolectric.buildService(ShareService.class).create();
		// asInterface on a binder from the same process returns the Stub object itself, so every
		// ToShare call runs directly and synchronously, with no IPC.
		toShare = ToShare.Stub.asInterface(service.get().onBind(new Intent(app, ShareService.class)));
	}

	@After
	public void unbind() {
		service.destroy();
	}

	private Intent lastReply(int what, String name, String type) {
		// Without idling, broadcasts and main-thread messages stay queued and replies may be
		// empty. With no reply, get(-1) throws.
		shadowOf(Looper.getMainLooper()).idle();
		Intent reply = replies.get(replies.size() - 1);
		assertEquals(what, reply.getIntExtra("what", 0));
		assertEquals(name, reply.getStringExtra("name"));
		assertEquals(type, reply.getStringExtra("type"));
		return reply;
	}

	private ViewGroup openPage(String name) throws Exception {
		toShare.authorize(name);
		Intent page = shadowOf(app).getNextStartedActivity();
		// setup() runs create, start and resume. The page's root LinearLayout holds the title at
		// child 0 and the sign-in button at child 1.
		MobUIShell shell = Robolectric.buildActivity(MobUIShell.class, page).setup().get();
		return (ViewGroup) ((ViewGroup) shell.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void signIn(String name, String account) throws Exception {
		// commit() writes before signIn reads. A null account removes the key, so signIn then
		// reports onError.
		store.edit().putString(name, account).commit();
		openPage(name).getChildAt(1).performClick();
	}

	@Test
	public void shareSendsParamsAndReplies() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// The stub checks for this package before any Wechat or WechatMoments share.
		shadowOf(app.getPackageManager()).installPackage(weChat);
		Bundle param = new Bundle();
		param.putString("title", "Song");
		param.putString("shareUrl", "http://song");
		param.putString("extinfo", "angelkaraokeweb://7");

		toShare.share(param, "Wechat");
		// 9 is Platform.ACTION_SHARE. The Bundle key "extinfo" arrives in ShareParams as
		// "extInfo".
		lastReply(9, "Wechat", "onComplete");
		JSONObject sent = new JSONObject(store.getString("Wechat.shared", null));
		assertEquals(7, sent.getInt("shareType"));
		assertEquals("angelkaraokeweb://7", sent.getString("extInfo"));
		assertEquals("Song", sent.getString("title"));

		toShare.share(param, "QQ");
		lastReply(9, "QQ", "onComplete");
		sent = new JSONObject(store.getString("QQ.shared", null));
		assertEquals(6, sent.getInt("shareType"));
		assertFalse(sent.has("musicUrl"));
	}

	@Test
	public void shareToWechatWithoutWeChatShowsToast() throws Exception {
		// WeChat is not installed here, so the stub reports WechatClientNotExistException. The
		// service is expected to show this toast rather than broadcast.
		toShare.share(new Bundle(), "WechatMoments");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(replies.isEmpty());
		TextView toast = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", toast.getText().toString());
	}

	@Test
	public void authorizeSignsInAndRemoveAccountSignsOut() throws Exception {
		assertNull(toShare.getLoginParams());
		assertFalse(toShare.isVaild("SinaWeibo"));
		signIn("SinaWeibo", "{userId: '42', userName: 'Ann'}");
		lastReply(1, "SinaWeibo", "onComplete");
		// After sign-in, getLoginParams gives the account's userId then userName, here {"42",
		// "Ann"}.
		assertArrayEquals(new String[] { "42", "Ann" }, toShare.getLoginParams());
		assertTrue(toShare.isVaild("SinaWeibo"));

		// The stub's removeAccount clears userId, and isValid depends only on userId.
		toShare.removeAccount("SinaWeibo");
		assertFalse(toShare.isVaild("SinaWeibo"));
	}

	@Test
	public void authorizePageFailsWithoutAccountAndCancelsOnBack() throws Exception {
		signIn("QQ", null);
		assertTrue(lastReply(1, "QQ", "onError").getStringExtra("msg").contains("QQ"));
		assertNull(toShare.getLoginParams());

		toShare.authorize("QQ");
		// Back calls Platform.cancel, which the service broadcasts as onCancel.
		Robolectric.buildActivity(MobUIShell.class, shadowOf(app).getNextStartedActivity()).setup().get().onBackPressed();
		lastReply(1, "QQ", "onCancel");
	}

	@Test
	public void myAdapterHidesTitleBarAndPopUpAnimation() throws Exception {
		ViewGroup page = openPage("QQ");
		// The app's AuthorizeAdapter, named in the page's manifest meta-data, hides the title and
		// disables the pop-up scale animation.
		assertEquals(View.GONE, page.getChildAt(0).getVisibility());
		assertNull(page.getAnimation());
	}

	@Test
	public void friendsListsEachWeibosUsers() throws Exception {
		toShare.friends("SinaWeibo");
		// listFriend fails before sign-in because isValid is false.
		lastReply(2, "SinaWeibo", "onError");

		signIn("SinaWeibo", "{userId: '1', users: [{screen_name: '小 明', idstr: '7'}]}");
		toShare.friends("SinaWeibo");
		// Sina's screen_name becomes a form-encoded nick_name and idstr becomes id. For example,
		// "小 明" becomes %E5%B0%8F+%E6%98%8E, with the space encoded as +.
		assertEquals("[{\"nick_name\":\"%E5%B0%8F+%E6%98%8E\",\"id\":\"7\"}]",
				lastReply(2, "SinaWeibo", "onComplete").getStringExtra("friends"));

		signIn("TencentWeibo", "{userId: '2', info: [{nick: 'Bo', openid: 'x9'}, {nick: 'Cy', openid: 'y8'}]}");
		toShare.friends("TencentWeibo");
		// Tencent's info entries map nick to nick_name and openid to id, and keep their order.
		assertEquals("[{\"nick_name\":\"Bo\",\"id\":\"x9\"},{\"nick_name\":\"Cy\",\"id\":\"y8\"}]",
				lastReply(2, "TencentWeibo", "onComplete").getStringExtra("friends"));

		signIn("QQ", "{userId: '3'}");
		toShare.friends("QQ");
		// An account with no friend data gives an empty array.
		assertEquals("[]", lastReply(2, "QQ", "onComplete").getStringExtra("friends"));
	}
}
