package com.braneza.ecmobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braneza.BeeFramework.model.BaseModel;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * Runs each test in Robolectric with the shop server stand-in on this machine, the models pointed
 * at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port.
		server = ShopServer.start(0);
		// Set before any test code runs, as post reads serverUrl on every call.
		BaseModel.serverUrl = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main thread's work until condition holds, in short sleeps, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			// Runs queued main-thread work, such as model callbacks, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			// Checked before the first sleep, so a condition already true returns at once.
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting");
	}

	/** A finger pulling the list down by 200 pixels from near its top. */
	public static void pullDown(View list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// Each step is 100 ms and 100 pixels on from the last: y goes 10, 110, 210.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 110, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 210, 0));
	}

	/** The first ListView in view's tree. */
	public static ListView firstList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = firstList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}
}
