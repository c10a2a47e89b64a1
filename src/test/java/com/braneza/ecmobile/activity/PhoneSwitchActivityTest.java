/*
 * Exercises the number picker opened with a code and set_meal 1: it pages through the server's
 * numbers twenty a page, shown as current/total, warns by toast at either end, filters by a search
 * of at least two digits, rejects a bought number, marks the picked one and broadcasts it on back.
 * Cells are read by asking the adapter for fresh views, so they show the adapter's current state.
 */
package com.braneza.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.braneza.ecmobile.ShopTestCase;
import com.myfsix.ecmobile.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PhoneSwitchActivityTest extends ShopTestCase {

	private PhoneSwitchActivity activity;
	private GridView grid;
	private TextView pages;

	private void open(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneSwitchActivity.class).putExtra("code", code)
				.putExtra("set_meal", 1);
		activity = Robolectric.buildActivity(PhoneSwitchActivity.class, intent).setup().get();
		grid = (GridView) activity.findViewById(R.id.phoneswitchactivity_gridview);
		pages = (TextView) activity.findViewById(R.id.phoneswitchactivity_pagecount_text);
	}

	private void click(int button, final String pagesAfter) throws Exception {
		activity.findViewById(button).performClick();
		// Waits for the page text that the click should lead to, since the new page comes from a
		// server reply.
		waitFor(() -> pages.getText().toString().equals(pagesAfter));
	}

	private View cell(int position) {
		// A null convertView makes the adapter build and bind a new cell for position.
		return grid.getAdapter().getView(position, null, grid);
	}

	private String number(int position) {
		return ((TextView) cell(position).findViewById(R.id.phoneswitch_listitem_one)).getText().toString();
	}

	private int background(int position) {
		return shadowOf(cell(position).getBackground()).getCreatedFromResId();
	}

	@Test
	public void pagesThroughPicksAFreeNumberAndSendsItBack() throws Exception {
		open("1001");
		waitFor(() -> pages.getText().toString().equals("1/3"));
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals("预存  无价格", ((TextView) cell(5).findViewById(R.id.phoneswitch_listitem_two)).getText().toString());

		click(R.id.phoneswitchactivity_downpage_btn, "2/3");
		click(R.id.phoneswitchactivity_downpage_btn, "3/3");
		// Twenty a page with five on the last: 20 + 20 + 5 = 45 numbers, hence 3/3.
		assertEquals(5, grid.getAdapter().getCount());
		activity.findViewById(R.id.phoneswitchactivity_downpage_btn).performClick();
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		click(R.id.phoneswitchactivity_uppage_btn, "2/3");
		click(R.id.phoneswitchactivity_uppage_btn, "1/3");
		activity.findViewById(R.id.phoneswitchactivity_uppage_btn).performClick();
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());

		// Cell 3 holds a number already bought: the click is refused with a toast and the cell
		// keeps the plain background.
		grid.performItemClick(cell(3), 3, 0);
		assertEquals("号码已被购买", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.background, background(3));
		// A free number turns red while its neighbour stays plain.
		grid.performItemClick(cell(0), 0, 0);
		assertEquals(R.drawable.body_cont_bg_red, background(0));
		assertEquals(R.drawable.background, background(1));

		activity.findViewById(R.id.phoneswitchactivity_back_btn).performClick();
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent picked = sent.get(sent.size() - 1);
		assertEquals("asss", picked.getAction());
		assertEquals("18605140088", picked.getStringExtra("phone"));
		assertEquals("50", picked.getStringExtra("price"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchNeedsTwoDigitsThenShowsOnlyTheNumbersHoldingThem() throws Exception {
		open("1001");
		waitFor(() -> pages.getText().toString().equals("1/3"));
		View searchBar = activity.findViewById(R.id.phoneswitchactivity_search_linearlayout);
		// The search bar starts hidden and the start-search button shows it.
		assertEquals(View.GONE, searchBar.getVisibility());
		activity.findViewById(R.id.phoneswitchactivity_startsearch_btn).performClick();
		assertEquals(View.VISIBLE, searchBar.getVisibility());

		EditText search = (EditText) activity.findViewById(R.id.phoneswitchactivity_search_edit);
		search.setText("8");
		activity.findViewById(R.id.phoneswitchactivity_search_btn).performClick();
		// One digit is refused with a toast.
		assertEquals("请至少输入俩个数字", ShadowToast.getTextOfLatestToast());

		search.setText("88");
		click(R.id.phoneswitchactivity_search_btn, "1/1");
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(number(0).contains("88") && number(1).contains("88"));

		search.setText("4444");
		activity.findViewById(R.id.phoneswitchactivity_search_btn).performClick();
		// A search with no match waits on the count, since the page text already reads 1/1 from
		// the last search.
		waitFor(() -> grid.getAdapter().getCount() == 0);
		assertEquals("1/1", pages.getText().toString());

		// Pressing start-search again hides the bar and brings back the unfiltered first of three
		// pages.
		click(R.id.phoneswitchactivity_startsearch_btn, "1/3");
		assertEquals(View.GONE, searchBar.getVisibility());
	}

	@Test
	public void exactlyTwentyNumbersMakeOnePageAndNextAsksForNothing() throws Exception {
		open("1002");
		waitFor(() -> grid.getAdapter().getCount() == 20);
		// Exactly twenty numbers make one page, not two with an empty second.
		assertEquals("1/1", pages.getText().toString());

		activity.findViewById(R.id.phoneswitchactivity_downpage_btn).performClick();
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		// The sleep and idle give any stray reply time to land, so an unwanted request would show
		// as a changed page or count.
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals("1/1", pages.getText().toString());
		assertEquals(20, grid.getAdapter().getCount());
	}

	@Test
	public void withoutACodeNothingIsListedAndTheButtonsStillAnswer() throws Exception {
		// No code extra at all: the list stays empty, yet paging and searching still answer.
		open(null);
		activity.findViewById(R.id.phoneswitchactivity_downpage_btn).performClick();
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.phoneswitchactivity_startsearch_btn).performClick();
		((EditText) activity.findViewById(R.id.phoneswitchactivity_search_edit)).setText("88");
		click(R.id.phoneswitchactivity_search_btn, "1/1");
		assertEquals(0, grid.getAdapter().getCount());
	}
}
