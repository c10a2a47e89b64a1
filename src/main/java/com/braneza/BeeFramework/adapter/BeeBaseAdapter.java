/*
 * Adapts dataList to a list: getView builds a cell through createCellView and createCellHolder
 * only when no recycled view is passed, keeps the holder as the view's tag and reads it back on
 * reuse, then stamps the holder with the current position before bindData fills the cell. getCount
 * and getItem read dataList directly, and getItemId is the position itself.
 */
package com.braneza.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over dataList whose cells are made by createCellView, keep a BeeCellHolder in
 * their tag, and are filled by bindData.
 */
public abstract class BeeBaseAdapter extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	public ArrayList dataList;

	public BeeBaseAdapter(Context context, ArrayList dataList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	public static class BeeCellHolder {
		public int position;
	}

	public abstract View createCellView();

	protected abstract BeeCellHolder createCellHolder(View cellView);

	protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder);

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BeeCellHolder holder;
		if (convertView == null) {
			convertView = createCellView();
			holder = createCellHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view must carry a BeeCellHolder or null in its tag, or this cast throws.
			holder = (BeeCellHolder) convertView.getTag();
		}
		// createCellHolder may return null; bindData then gets a null holder.
		if (holder != null) {
			holder.position = position;
		}
		bindData(position, convertView, parent, holder);
		return convertView;
	}
}
