/*
 * Checks the bottom tabs of MainActivity. Each of the five tabs shows its own page in the fragment
 * container and is then the only one marked. A tab_one broadcast brings back the home page, even
 * while the activity is stopped. The cart badge follows the shared cart count, and results for
 * request codes 1 and 2 pick the profile or the cart page. The five arrays are parallel and
 * indexed by tab: 0 home, 1 cart, 2 profile, 3 phone, 4 contract.
 */
package com.braneza.ecmobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.ecmobile.ShopTestCase;
import com.braneza.ecmobile.activity.MainActivity;
import com.braneza.ecmobile.activity.TheOrderActivity;
import com.braneza.ecmobile.model.ShoppingCartModel;
import com.myfsix.ecmobile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TabsFragmentTest extends ShopTestCase {

	private static final int[] ICONS = { R.id.toolbar_tabone, R.id.toolbar_tabthree, R.id.toolbar_tabfour, R.id.tv_telephone,
			R.id.tv_contract_machine };
	private static final int[] MARKERS = { R.id.toolbar_tabonebg, R.id.toolbar_tabthreebg, R.id.toolbar_tabfourbg,
			R.id.toolbar_tabfivebg, R.id.toolbar_tabsixbg };
	private static final int[] LABELS = { R.id.toolbar_t1, R.id.toolbar_t3, R.id.toolbar_t4, R.id.toolbar_t5, R.id.toolbar_t6 };
	private static final int[] ACTIVE_ICONS = { R.drawable.footer_home_active_icon, R.drawable.footer_shoppingcart_active_icon,
			R.drawable.footer_user_active_icon, R.drawable.tele_one, R.drawable.teled_one };
	private static final Class<?>[] PAGES = { HomeFragment.class, ShoppingCartFragment.class, ProfileFragment.class,
			TempPhoneFragment.class, TempDPhoneFragment.class };

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The page is whatever fragment currently sits in fragment_container.
	 */
	private Object page() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * Reads the resource id the tab's current ImageView drawable was loaded from, so icons are
	 * compared by id rather than by image.
	 */
	private int iconOf(int tab) {
		return shadowOf(((ImageView) activity.findViewById(ICONS[tab])).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachTabShowsItsPageAndMarksItsIconMarkerAndLabel() {
		// Starting at 1 and ending at 0 makes every click change the page, and the last click
		// checks the return to the first tab.
		for (int tab : new int[] { 1, 2, 3, 4, 0 }) {
			activity.findViewById(ICONS[tab]).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			assertEquals(PAGES[tab], page().getClass());
			// Every tab is checked on each round. Only the chosen tab has its active icon, a
			// visible marker and a red label; all the others must show an inactive icon, an
			// invisible marker and a white label.
			for (int other = 0; other < ICONS.length; other++) {
				boolean chosen = other == tab;
				assertEquals(chosen, iconOf(other) == ACTIVE_ICONS[other]);
				assertEquals(chosen ? View.VISIBLE : View.INVISIBLE, activity.findViewById(MARKERS[other]).getVisibility());
				assertEquals(chosen ? Color.RED : Color.WHITE, ((TextView) activity.findViewById(LABELS[other])).getCurrentTextColor());
			}
		}
	}

	@Test
	public void tabOneBroadcastReturnsHome() {
		// Tab four is the profile tab, so the broadcast has a different page to leave.
		activity.findViewById(R.id.toolbar_tabfour).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		activity.sendBroadcast(new Intent("tab_one"));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(page() instanceof HomeFragment);

		// Also when it comes while the screen is stopped, its state saved.
		activity.findViewById(R.id.toolbar_tabfour).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The broadcast comes after state has been saved and the activity stopped, and the page is
		// checked only after restart and resume, so a change requested while stopped must have
		// taken hold.
		controller.pause().saveInstanceState(new Bundle()).stop();
		activity.sendBroadcast(new Intent("tab_one"));
		shadowOf(Looper.getMainLooper()).idle();
		controller.restart().resume();
		assertTrue(page() instanceof HomeFragment);
	}

	@Test
	public void cartBadgeHidesAtZeroAndShowsTheCountOtherwise() {
		View badge = activity.findViewById(R.id.shopping_cart_num_bg);
		assertEquals(View.GONE, badge.getVisibility());

		// setShoppingcartNum is static and reads goods_num from the shared ShoppingCartModel, so
		// the count is set on the model before each call.
		ShoppingCartModel.getInstance().goods_num = 3;
		TabsFragment.setShoppingcartNum();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", ((TextView) activity.findViewById(R.id.shopping_cart_num)).getText().toString());

		// Setting 0 checks the hidden case and also leaves the shared model's count at 0
		// afterwards.
		ShoppingCartModel.getInstance().goods_num = 0;
		TabsFragment.setShoppingcartNum();
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void resultWithRequestCodeOneOrTwoReturnsToProfileOrCartOnlyWithData() {
		// The tabs fragment starts the activity here, so the result comes back to it.
		TabsFragment tabs = (TabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tabs_fragment);
		Intent editNote = new Intent(activity, TheOrderActivity.class);

		tabs.startActivityForResult(editNote, 1);
		// receiveResult delivers a result for the intent just started; code 1 with data must
		// select the profile page and its tab marker.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page() instanceof ProfileFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_tabfourbg).getVisibility());

		tabs.startActivityForResult(editNote, 2);
		// With null data the page stays on profile even though the result is OK.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page() instanceof ProfileFragment);

		tabs.startActivityForResult(editNote, 2);
		// A cancelled result that carries data still selects the cart, so the choice rests on
		// whether data is present, not on the result code.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page() instanceof ShoppingCartFragment);
		assertEquals(R.drawable.footer_shoppingcart_active_icon, iconOf(1));
	}
}
