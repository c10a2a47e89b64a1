package com.braneza.ecmobile.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A home page row of two hot-selling goods, shown as TwoGoodItemCell shows them.
 */
public class HotSellingCell extends TwoGoodItemCell {

	/**
	 * Inflated from a layout and filled by TwoGoodItemCell's bindData.
	 */
	public HotSellingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
