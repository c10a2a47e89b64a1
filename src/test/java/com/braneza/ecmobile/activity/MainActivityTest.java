/*
 * Checks that the package's launch intent points to MainActivity and that, once started and the
 * main looper idled, the toolbar shows its five labels and the home tab sits in
 * fragment_container.
 */
package com.braneza.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braneza.ecmobile.ShopTestCase;
import com.braneza.ecmobile.fragment.HomeFragment;
import com.myfsix.ecmobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends ShopTestCase {

	@Test
	public void launcherOpensWithToolbarAndHomeTab() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Runs the work posted to the main thread before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();

		// labels and texts are matched by index, so both arrays must keep the same order and
		// length.
		int[] labels = { R.id.toolbar_t1, R.id.toolbar_t3, R.id.toolbar_t4, R.id.toolbar_t5, R.id.toolbar_t6 };
		String[] texts = { "首页", "购物车", "我的", "手机", "合约机" };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(texts[i], ((TextView) activity.findViewById(labels[i])).getText().toString());
		}
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
	}
}
