/*
 * Checks two adapters directly on a bare activity. The goods adapter packs two goods into each row
 * and leaves the second cell of a short last row invisible. The specification adapter gives one
 * TextView per value.
 */
package com.braneza.ecmobile.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.ecmobile.protocol.SIMPLEGOODS;
import com.braneza.ecmobile.protocol.SPECIFICATION_VALUE;
import com.myfsix.ecmobile.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	/**
	 * JUnit makes a new test instance for each method, so each test gets its own activity and
	 * list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ListView list = new ListView(activity);

	private static String name(View good) {
		return ((TextView) good.findViewById(R.id.good_item_name)).getText().toString();
	}

	@Test
	public void goodsListShowsTwoToARowAndOneInTheLastRowOfAnOddCount() {
		ArrayList<SIMPLEGOODS> goods = new ArrayList<SIMPLEGOODS>();
		for (String name : new String[] { "移动电源", "耳机", "手环" }) {
			SIMPLEGOODS good = new SIMPLEGOODS();
			good.name = name;
			good.shop_price = "99";
			goods.add(good);
		}
		GoodListActivityAdapter adapter = new GoodListActivityAdapter(activity, goods);
		list.setAdapter(adapter);
		// Three goods fill ceil(3 / 2) = 2 rows: goods 0 and 1 go in row 0, and good 2 sits alone
		// in row 1.
		assertEquals(2, adapter.getCount());

		View first = adapter.getView(0, null, list);
		assertEquals("移动电源", name(first.findViewById(R.id.good_one)));
		assertEquals("耳机", name(first.findViewById(R.id.good_two)));

		// Row 1 is built by recycling row 0's view, which still shows a good in its second cell;
		// that cell must become invisible rather than keep showing the previous name.
		View last = adapter.getView(1, first, list);
		assertEquals("手环", name(last.findViewById(R.id.good_one)));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.good_two).getVisibility());
	}

	@Test
	public void specificationValuesShowOneLabelACell() {
		ArrayList<SPECIFICATION_VALUE> values = new ArrayList<SPECIFICATION_VALUE>();
		for (String label : new String[] { "16G", "32G" }) {
			SPECIFICATION_VALUE value = new SPECIFICATION_VALUE();
			value.label = label;
			values.add(value);
		}
		SpecificationValueAdapter adapter = new SpecificationValueAdapter(activity, values);
		list.setAdapter(adapter);
		assertEquals(2, adapter.getCount());
		// The adapter's view for a value is the label's TextView itself, so it is cast directly,
		// with no findViewById.
		assertEquals("32G", ((TextView) adapter.getView(1, null, list)).getText().toString());
	}
}
