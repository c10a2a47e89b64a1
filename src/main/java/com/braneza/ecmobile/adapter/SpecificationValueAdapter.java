/*
 * Lists specification values as plain TextViews built in code, one per entry, each showing the
 * value's label.
 */
package com.braneza.ecmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.ecmobile.protocol.SPECIFICATION_VALUE;

import java.util.ArrayList;

public class SpecificationValueAdapter extends BeeBaseAdapter {
	
	private Context mContext;

	public SpecificationValueAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
		mContext = context;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		// Returns no holder, because bindData reads nothing from it and works on the cell view
		// directly.
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder) {
		// Each data entry must be a SPECIFICATION_VALUE and each cell a TextView from
		// createCellView, or the casts throw ClassCastException.
		SPECIFICATION_VALUE content = (SPECIFICATION_VALUE) dataList.get(position);
		((TextView) cellView).setText(content.label);
		return cellView;
	}

	@Override
	public View createCellView() {
		TextView itemTextView = new TextView(mContext);
		// Width wraps the label, and each cell takes the full height of the list.
		AbsListView.LayoutParams  layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		itemTextView.setLayoutParams(layoutParams);
		return itemTextView;
	}

}
