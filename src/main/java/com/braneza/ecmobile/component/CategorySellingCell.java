package com.braneza.ecmobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A home page row of a goods category.
 */
public class CategorySellingCell extends LinearLayout {

	/**
	 * With only this constructor, the cell can only be inflated from a layout.
	 */
	public CategorySellingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
