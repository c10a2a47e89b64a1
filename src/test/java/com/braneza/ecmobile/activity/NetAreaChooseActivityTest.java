/*
 * Drives the area picker against the test server: tapping a province marks it and loads its cities
 * into a second grid of two-cell rows; picking a city and pressing back broadcasts the pick and
 * closes the screen, and leaving with no city picked broadcasts nothing.
 */
package com.braneza.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.ecmobile.ShopTestCase;
import com.myfsix.ecmobile.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NetAreaChooseActivityTest extends ShopTestCase {

	private NetAreaChooseActivity activity;

	/** The cell of a two-cell row: column 0 or 1. */
	private TextView cell(int list, int row, int column) {
		// list is a view id whose children are rows; an index out of range yields null.
		return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(list)).getChildAt(row)).getChildAt(column);
	}

	private int background(TextView cell) {
		// Reads which drawable resource the background was made from, to tell the marked cell from
		// the rest.
		return shadowOf(cell.getBackground()).getCreatedFromResId();
	}

	@Test
	public void provinceTapShowsItsCitiesAndBackSendsThePickedCity() throws Exception {
		activity = Robolectric.buildActivity(NetAreaChooseActivity.class).setup().get();
		final ViewGroup cities = (ViewGroup) activity.findViewById(R.id.net_city_gridview);
		// Two cells a row: the 31 provinces fill 16 rows, so row 2, column 0 is index 2 × 2 + 0 =
		// 4.
		assertEquals(16, ((ViewGroup) activity.findViewById(R.id.net_compant)).getChildCount());

		TextView guangdong = cell(R.id.net_compant, 2, 0);
		assertEquals("广东", guangdong.getText().toString());
		guangdong.performClick();
		assertEquals(R.drawable.body_cont_bg_red, background(guangdong));
		assertEquals(R.drawable.background, background(cell(R.id.net_compant, 0, 0)));
		// The cities come from a server reply, so the test waits for the grid to fill.
		waitFor(() -> cities.getChildCount() == 2);
		assertEquals("广州", cell(R.id.net_city_gridview, 0, 0).getText().toString());

		cell(R.id.net_city_gridview, 0, 1).performClick();
		activity.findViewById(R.id.net_back_btn).performClick();

		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals("csss", sent.get(0).getAction());
		assertEquals("602", sent.get(0).getStringExtra("cityid"));
		assertEquals("深圳", sent.get(0).getStringExtra("cityname"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithNoCityPickedSendsNothing() throws Exception {
		activity = Robolectric.buildActivity(NetAreaChooseActivity.class).setup().get();
		final ViewGroup cities = (ViewGroup) activity.findViewById(R.id.net_city_gridview);
		cell(R.id.net_compant, 0, 0).performClick();
		waitFor(() -> cities.getChildCount() == 2);

		activity.onBackPressed();

		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
		assertTrue(activity.isFinishing());
	}
}
