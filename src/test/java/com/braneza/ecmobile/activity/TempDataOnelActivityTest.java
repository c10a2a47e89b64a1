/*
 * Drives the brand goods screen opened with tempid 1. It waits for the four rows to load and
 * checks that a pull to refresh replaces the rows instead of appending to them. It then checks
 * that tapping a row opens the goods page or shows the expiry toast, and that the return-to-top
 * button appears after scrolling and hides once it has taken the list back to row 0.
 */
package com.braneza.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braneza.ecmobile.ShopTestCase;
import com.braneza.ecmobile.protocol.TEMPDATAONEITEM;
import com.external.maxwin.view.XListView;
import com.myfsix.ecmobile.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TempDataOnelActivityTest extends ShopTestCase {

	/**
	 * Builds a fresh row view for the position, with no view to recycle, and reads its title, so
	 * the check does not depend on which rows are on screen.
	 */
	private static String title(XListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tempdefaultlistview_item_title)).getText().toString();
	}

	@Test
	public void brandGoodsLoadRefreshOpenAndReturnToTop() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TempDataOnelActivity.class).putExtra("tempid", 1);
		final TempDataOnelActivity activity = Robolectric.buildActivity(TempDataOnelActivity.class, intent).setup().get();
		final XListView list = (XListView) activity.findViewById(R.id.good_detail_list);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("小米移动电源", title(list, 0));

		// A pull to refresh asks again and replaces the rows rather than adding to them.
		final TEMPDATAONEITEM stale = new TEMPDATAONEITEM();
		// The extra item, added straight to the activity's data list, disappears only if the
		// refresh clears the list before adding the reloaded rows; the count staying at 4 rules
		// out appending.
		activity.datasource.add(stale);
		pullDown(list);
		waitFor(() -> !activity.datasource.contains(stale));
		assertEquals(4, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).performClick();
		// getNextStartedActivity hands out each started intent once, so the later null check sees
		// only starts caused by the tap on row 3.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(301, opened.getIntExtra("good_id", -1));

		list.getAdapter().getView(3, null, list).performClick();
		assertEquals("商品已过期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		View returnTop = activity.findViewById(R.id.return_top);
		// Selecting row 2 and letting 100 ms of main-looper time pass is what must show the
		// button; the second idle lets the jump back to row 0 take effect before position and
		// visibility are read.
		list.setSelection(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, returnTop.getVisibility());
		returnTop.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(View.GONE, returnTop.getVisibility());
	}
}
