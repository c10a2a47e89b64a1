package com.braneza.ecmobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.BeeFramework.view.WebImageView;
import com.braneza.ecmobile.protocol.SIMPLEGOODS;
import com.myfsix.ecmobile.R;

import java.util.List;

/**
 * A row of two goods, each with its picture, name and price.
 */
public class TwoGoodItemCell extends LinearLayout {

	public TwoGoodItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the one or two goods of itemList; with one, the second place is left empty.
	 */
	public void bindData(List<SIMPLEGOODS> itemList) {
		// itemList must hold at least one goods; an empty list throws here.
		bindGood(findViewById(R.id.good_one), itemList.get(0));
		View goodTwo = findViewById(R.id.good_two);
		// Visibility is set either way, so binding a row again with two goods shows the second
		// place again.
		if (itemList.size() > 1) {
			goodTwo.setVisibility(View.VISIBLE);
			bindGood(goodTwo, itemList.get(1));
		} else {
			// INVISIBLE keeps the second place's space, so the first goods does not move.
			goodTwo.setVisibility(View.INVISIBLE);
		}
	}

	private void bindGood(View cell, SIMPLEGOODS goods) {
		((WebImageView) cell.findViewById(R.id.good_item_image)).setImageWithURL(getContext(), goods.img, R.drawable.default_image);
		((TextView) cell.findViewById(R.id.good_item_name)).setText(goods.name);
		((TextView) cell.findViewById(R.id.good_item_price)).setText(goods.shop_price);
	}
}
