/*
 * Runs the countdown view in a live activity. One clock runs out after two seconds and must then
 * switch to its ended text in red. The other is detached and attached again, and must start
 * counting again.
 */
package com.braneza.ecmobile.component;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.braneza.ecmobile.ShopTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeClockTextViewTest {

	@Test
	public void countsDownToTheEndTimeThenShowsEnded() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final TimeClockTextView clock = new TimeClockTextView(activity);
		// Ends two seconds from now, given as the server gives it: seconds, eight hours behind.
		long end = System.currentTimeMillis() / 1000 - 8 * 3600 + 2;
		clock.startTime(new Handler(), end - 3600, end);
		activity.setContentView(clock);

		// With two seconds left, a tick can read 2 or 1 seconds, hence the [12] class; the next
		// wait then needs the end to have passed.
		ShopTestCase.waitFor(() -> clock.getText().toString().matches("0天0时0分[12]秒"));
		ShopTestCase.waitFor(() -> clock.getText().toString().equals("已结束"));
		assertTrue(clock.getCurrentTextColor() == 0xffff0000);
	}

	@Test
	public void countsDownAgainWhenAttachedAgain() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final TimeClockTextView clock = new TimeClockTextView(activity);
		// With the end one hour out, any tick after the first moment reads 0 days 0 hours 59
		// minutes, since a little under 3600 seconds remain.
		long end = System.currentTimeMillis() / 1000 - 8 * 3600 + 3600;
		clock.startTime(new Handler(), end - 3600, end);
		activity.setContentView(clock);
		ShopTestCase.waitFor(() -> clock.getText().toString().startsWith("0天0时59分"));

		// Detached, as a list row is when it leaves the list, until its countdown has stopped.
		activity.setContentView(new View(activity));
		Thread.sleep(1500);
		ShopTestCase.waitFor(() -> true);
		// Clearing the text means the last wait can pass only once the reattached clock writes its
		// countdown again, not on text left over from before.
		clock.setText("");
		activity.setContentView(clock);
		ShopTestCase.waitFor(() -> clock.getText().toString().startsWith("0天0时59分"));
	}
}
