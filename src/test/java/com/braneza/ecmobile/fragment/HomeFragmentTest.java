/*
 * Loads MainActivity's home page and checks both rows of its list. Row 0 holds the brand list and
 * row 1 the deal list, each a TempListView with its own adapter. It checks the values bound into
 * brand and deal items, the sold-out markers, and which screen and extra each tap starts. It also
 * checks that a TempListView built from an attribute set shows its header row.
 */
package com.braneza.ecmobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.ecmobile.ShopTestCase;
import com.braneza.ecmobile.activity.GoodDetailActivity;
import com.braneza.ecmobile.activity.MainActivity;
import com.braneza.ecmobile.activity.TempDataOnelActivity;
import com.braneza.ecmobile.adapter.TempListViewAdapter;
import com.braneza.ecmobile.component.TempListView;
import com.braneza.ecmobile.protocol.TEMPCATEGORYGOODS;
import com.myfsix.ecmobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends ShopTestCase {

	/**
	 * Reads a TextView's text by id from inside a row view.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsBrandsAndDealsFromTheServerAndTheirTapsOpenTheirScreens() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = firstList(activity.findViewById(R.id.fragment_container));
		// Reading rows before an adapter exists would throw, so the test waits for one first.
		waitFor(() -> list.getAdapter() != null);

		// Each outer row is itself a TempListView, so its items are reached through getTempAdapter
		// rather than through the outer list's adapter.
		TempListView brandList = (TempListView) list.getAdapter().getView(0, null, list);
		TempListViewAdapter brands = brandList.getTempAdapter();
		assertEquals(2, brands.getCount());
		View brand = brands.getView(0, null, brandList);
		assertEquals("35", text(brand, R.id.templistview_item_num));
		assertEquals("小米专场", text(brand, R.id.templistview_item_text));
		brand.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(TempDataOnelActivity.class.getName(), opened.getComponent().getClassName());
		// tempid 1 is the same extra that TempDataOnelActivityTest opens its screen with.
		assertEquals(1, opened.getIntExtra("tempid", -1));

		TempListView dealList = (TempListView) list.getAdapter().getView(1, null, list);
		TempListViewAdapter deals = dealList.getTempAdapter();
		assertEquals(3, deals.getCount());
		View live = deals.getView(0, null, dealList);
		assertEquals("红米Note", text(live, R.id.tempdefaultlistview_item_title));
		assertEquals("899", text(live, R.id.tempdefaultlistview_item_nowprice));
		assertEquals("1299", text(live, R.id.tempdefaultlistview_firstprice));
		// 899 over 1299 is about 0.692, which matches the asserted 6.9 to one decimal.
		assertEquals("6.9折", text(live, R.id.tempdefaultlistview_item_discount));
		assertEquals("88 人购买", text(live, R.id.tempdefaultlistview_buyercount));
		assertEquals(View.GONE, live.findViewById(R.id.tempdefaultlistview_item_bag).getVisibility());
		// The second deal must show the bag and end markers that the first deal keeps hidden.
		View soldOut = deals.getView(1, null, dealList);
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tempdefaultlistview_item_bag).getVisibility());
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tempdefaultlistview_item_end).getVisibility());

		live.performClick();
		opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(501, opened.getIntExtra("good_id", -1));

		// The earlier getNextStartedActivity call has already taken the intent from the live deal,
		// so the null check covers only this tap on the third deal.
		deals.getView(2, null, dealList).performClick();
		assertEquals("商品已过期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A deal list inflated from a layout gets its header too.
		TempListView fromLayout = new TempListView(activity, Robolectric.buildAttributeSet().build());
		// An empty TEMPCATEGORYGOODS is enough here: the header must still be at position 0 with
		// no goods at all.
		fromLayout.setTempAdapter(true, new TEMPCATEGORYGOODS());
		assertEquals("整点特卖/", text(fromLayout.getAdapter().getView(0, null, fromLayout), R.id.templistitem_title));
	}
}
