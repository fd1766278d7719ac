package com.vivo.karaoke.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat opens WXEntryActivity with a "show message" request. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent open(String extInfo) {
		Intent request = new Intent(app, WXEntryActivity.class).putExtra("command", "show").putExtra("extInfo", extInfo);
		Robolectric.buildActivity(WXEntryActivity.class, request).create();
		// create() runs onCreate, which dispatches the request. This returns null when nothing was
		// started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void showMessageStartsKaraokeAppWithData() throws Exception {
		// The activity decodes extInfo. Here it strips the scheme and passes "song?id=7&n=小明"
		// through unchanged.
		Intent started = open(URLEncoder.encode("angelkaraokeweb://song?id=7&n=小明", "UTF-8"));
		assertEquals("com.ralnenix.kalaok/com.ralnenix.common.activity.WelcomActivity", started.getComponent().flattenToString());
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("wx", started.getStringExtra("from"));
		assertEquals("song?id=7&n=小明", started.getStringExtra("data"));
	}

	@Test
	public void showMessageWithoutContentStartsNothing() {
		assertNull(open(null));
		// null extInfo gives a message with no media object. A scheme with nothing after it gives
		// empty data. In both cases no activity starts.
		assertNull(open("angelkaraokeweb%3A%2F%2F"));
	}
}
