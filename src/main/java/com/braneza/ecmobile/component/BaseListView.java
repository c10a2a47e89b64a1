/*
 * A plain ListView with the two constructors for building it in code or inflating it from layout
 * XML.
 */
package com.braneza.ecmobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Base of the app's lists.
 */
public class BaseListView extends ListView {

	public BaseListView(Context context) {
		super(context);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
