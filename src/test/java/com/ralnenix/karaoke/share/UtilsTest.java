/*
 * Checks Utils.showToast: it shows the text in a custom view as white text and cancels the toast
 * it showed before, so only one is visible at a time. It shows nothing for a null context or an
 * activity that is finishing.
 */
package com.ralnenix.karaoke.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void showToastShowsTextAndCancelsTheLast() {
		Utils.showToast(activity, "first");
		Toast first = ShadowToast.getLatestToast();
		Utils.showToast(activity, "分享成功");
		TextView text = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals("分享成功", text.getText().toString());
		// ARGB 0xffffffff is opaque white.
		assertEquals(0xffffffff, text.getCurrentTextColor());
		assertTrue(shadowOf(first).isCancelled());
	}

	@Test
	public void showToastShowsNoneForNullContextOrFinishingActivity() {
		Utils.showToast(null, "none");
		activity.finish();
		Utils.showToast(activity, "none");
		// Neither call may show a toast, so the count stays 0.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
