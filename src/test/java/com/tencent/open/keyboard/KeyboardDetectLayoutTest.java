/*
 * Checks that KeyboardDetectLayout compares its measured height with the usable screen height,
 * which is the display height minus the visible frame's top. The keyboard counts as shown only
 * when more than 100 px are missing.
 */
package com.tencent.open.keyboard;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View.MeasureSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardDetectLayoutTest {

	@Test
	public void reportsKeyboardShownWhenMoreThan100pxAreMissing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> heard = new ArrayList<>();
		KeyboardDetectLayout layout = new KeyboardDetectLayout(activity);
		// A vertical padding of 10 + 5 = 15 is taken off the reported keyboard height.
		layout.setPadding(0, 10, 0, 5);
		layout.setKeyboardListener(new KeyboardDetectLayout.KeyboardListener() {
			@Override
			public void onKeyboardHidden() {
				heard.add("hidden");
			}

			@Override
			public void onKeyboardShown(int height) {
				heard.add("shown " + height);
			}
		});
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int full = activity.getWindowManager().getDefaultDisplay().getHeight() - frame.top;
		int width = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);

		// 100 px missing is still "hidden" and 101 px is "shown", so the boundary is strict. The
		// reported height is frame.height() - 15, not 101.
		layout.measure(width, MeasureSpec.makeMeasureSpec(full - 100, MeasureSpec.EXACTLY));
		layout.measure(width, MeasureSpec.makeMeasureSpec(full - 101, MeasureSpec.EXACTLY));
		assertEquals(List.of("hidden", "shown " + (frame.height() - 15)), heard);
	}
}
