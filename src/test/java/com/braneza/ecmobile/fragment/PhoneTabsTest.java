/*
 * Runs the phone and contract tabs of MainActivity through one shared check. It loads the four
 * goods in server order, picks each of the five sort entries and compares the row order, and pulls
 * to refresh back to server order. It then uses the title menu to open CaptureActivity and
 * ShopNotifyActivity. The fields hold the activity, list and stored names of the current tab;
 * checkTab sets them before the helpers read them.
 */
package com.braneza.ecmobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.Zxing.CaptureActivity;
import com.braneza.ecmobile.ShopTestCase;
import com.braneza.ecmobile.activity.MainActivity;
import com.braneza.ecmobile.activity.ShopNotifyActivity;
import com.braneza.ecmobile.model.MsgModel;
import com.myfsix.ecmobile.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The 手机 (list 712) and 合约机 (list 711) tabs. Rows are named by their place in the server's
 * order, A to D.
 */
public class PhoneTabsTest extends ShopTestCase {

	@Test
	public void phoneTabLoadsSortsRefreshesAndOpensItsTitleMenu() throws Exception {
		// Sort menu 人气最高, 价格最低, 价格最高, 销量最高, 折扣最低.
		checkTab(R.id.tv_telephone, "红米手机 小米手机3 华为荣耀3C 中兴V5", "CABD", "DACB", "BCAD", "BACD", "DCAB");
	}

	@Test
	public void contractTabLoadsSortsRefreshesAndOpensItsTitleMenu() throws Exception {
		checkTab(R.id.tv_contract_machine, "合约版红米 合约版小米3 合约版荣耀3C 合约版中兴V5", "BCAD", "ADCB", "BCDA", "BACD", "ADCB");
	}

	private MainActivity activity;
	private ListView list;
	private String[] names;

	/**
	 * Encodes the rows as letters by each title's index in names. With the phone names, a row
	 * titled 华为荣耀3C has index 2 and gives 'C'; a title not in names has index -1 and shows as '@'.
	 */
	private String rows() {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.tempdefaultlistview_item_title)).getText().toString();
			rows.append((char) ('A' + Arrays.asList(names).indexOf(name)));
		}
		return rows.toString();
	}

	/** D ended an hour ago, and the others end in three days. */
	private boolean countdownsMatchRows() {
		// Only the children on screen, the rows the list has actually bound, are checked; children
		// without a title view are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tempdefaultlistview_item_title);
			if (title != null) {
				String clock = ((TextView) list.getChildAt(i).findViewById(R.id.tempdefaultlistview_losttime)).getText().toString();
				// The last stored good, names[3], must show the ended text. The others end three
				// days out, so a running clock reads 2 days 23 hours.
				if (!clock.matches(title.getText().toString().equals(names[3]) ? "已结束" : "2天23时.*")) {
					return false;
				}
			}
		}
		return true;
	}

	private void pickFromMenu(int button, int position) {
		activity.findViewById(button).performClick();
		// The menu opens as a popup window, and the first child of its content is taken as the
		// ListView of entries.
		ViewGroup menu = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		ListView entries = (ListView) menu.getChildAt(0);
		// performItemClick with a null view still reports the position to the list's item click
		// listener.
		entries.performItemClick(null, position, 0);
	}

	private void checkTab(int tab, String stored, String... sorted) throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(tab).performClick();
		// Idling runs what the click left pending on the main looper, so the tab's list can be
		// found.
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.good_detail_list);
		names = stored.split(" ");
		// Loading counts as done once the rows are in server order and the unread count, which the
		// server takes from messages not marked read, has reached 2.
		waitFor(() -> rows().equals("ABCD") && MsgModel.getInstance().unreadCount == 2);
		TextView badge = (TextView) activity.findViewById(R.id.head_unread_num);
		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		for (int order = 0; order < sorted.length; order++) {
			final String expected = sorted[order];
			// Menu position order picks the order-th expected string, so sorted must list the five
			// results in menu order.
			pickFromMenu(R.id.top_order_button, order);
			waitFor(() -> rows().equals(expected));
			// The rows on screen are bound again to other goods; each counts down to its own end.
			waitFor(this::countdownsMatchRows);
		}

		// A pull to refresh asks again in the server's order.
		pullDown(list);
		waitFor(() -> rows().equals("ABCD"));

		pickFromMenu(R.id.top_left_button, 0);
		assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		pickFromMenu(R.id.top_left_button, 1);
		assertEquals(ShopNotifyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Opening ShopNotifyActivity must clear the shared unread count and hide the badge shown
		// at load.
		assertEquals(0, MsgModel.getInstance().unreadCount);
		assertEquals(View.GONE, activity.findViewById(R.id.head_unread_num).getVisibility());
	}
}
