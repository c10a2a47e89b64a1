package com.braneza.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.androidquery.AQuery;

/**
 * An ImageView that loads its picture from a url through AQuery.
 */
public class WebImageView extends ImageView {

	public WebImageView(Context context) {
		super(context);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows defaultImage at once, and the url's picture when it has loaded (defaultImage again if
	 * it fails).
	 */
	public void setImageWithURL(Context context, String url, int defaultImage) {
		// Set first so the view never keeps an older picture while this url loads.
		setImageResource(defaultImage);
		// Cached in memory and on file; width 0 keeps the full size.
		new AQuery(context).id(this).image(url, true, true, 0, defaultImage);
	}
}
